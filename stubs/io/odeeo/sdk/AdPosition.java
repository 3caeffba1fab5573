// Stand-in for the Odeeo SDK's AdPosition: where an audio icon sits on screen.
package io.odeeo.sdk;

public class AdPosition {
    public enum IconPosition { Centered, TopLeft, TopCenter, TopRight, CenterLeft, CenterRight, BottomLeft, BottomCenter, BottomRight }
}
