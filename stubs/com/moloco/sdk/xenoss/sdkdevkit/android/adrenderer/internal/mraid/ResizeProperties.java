// Stand-in for the Moloco SDK's MRAID resize properties.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class ResizeProperties {
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;

    public ResizeProperties(int width, int height, int offsetX, int offsetY) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
