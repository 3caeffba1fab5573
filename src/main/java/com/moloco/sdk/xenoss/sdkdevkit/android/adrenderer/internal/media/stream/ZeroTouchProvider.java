/*
 * Keeps a single TouchPoint built from two zero longs as a public constant. getZeroTouch returns
 * that constant itself on every call rather than building a new TouchPoint.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import org.jetbrains.annotations.NotNull;

public final class ZeroTouchProvider {
    @NotNull
    public static final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.TouchPoint ZERO_TOUCH = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.TouchPoint(0L, 0L);

    @NotNull
    public static final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.TouchPoint getZeroTouch() {
        return ZERO_TOUCH;
    }
}
