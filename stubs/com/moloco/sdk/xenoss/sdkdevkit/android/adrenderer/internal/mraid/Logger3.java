// Stand-in for the Moloco SDK's MRAID orientation properties, under the name the SDK's pieces use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class Logger3 {
    public final boolean allowOrientationChange;
    public final String forceOrientation;

    public Logger3(boolean allowOrientationChange, String forceOrientation) {
        this.allowOrientationChange = allowOrientationChange;
        this.forceOrientation = forceOrientation;
    }
}
