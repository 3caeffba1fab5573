// Stand-in for the Moloco SDK's countdown-button defaults: padding in dp, packed Compose colours (ARGB in the high
// 32 bits) and the button shape.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils;

import androidx.compose.ui.graphics.Shape;

public final class CountdownDefaults {
    private static final Shape CIRCLE = new Shape() {
    };

    public static float getPadding() {
        return 8f;
    }

    public static long getBackgroundColor() {
        return 0x99000000L << 32;
    }

    public static long getBorderColor() {
        return 0xFFFFFFFFL << 32;
    }

    public static long getIconBackgroundColor() {
        return 0xFFFFFFFFL << 32;
    }

    public static Shape getShape() {
        return CIRCLE;
    }
}
