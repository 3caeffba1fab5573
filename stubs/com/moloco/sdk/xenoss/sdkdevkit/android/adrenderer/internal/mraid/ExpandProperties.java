// Stand-in for the Moloco SDK's MRAID expand properties.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class ExpandProperties {
    public final int width;
    public final int height;

    public ExpandProperties(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
