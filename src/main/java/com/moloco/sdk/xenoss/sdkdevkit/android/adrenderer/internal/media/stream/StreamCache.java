/*
 * Declares a component whose load and store each take a File, with store also taking a TouchPoint.
 * It accepts a BuyFailListener through setCallback and an EventCache through setStateListener, and
 * it exposes an AdsTestConfig through getStream. Every parameter and the result are marked
 * non-null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import org.jetbrains.annotations.NotNull;

public interface StreamCache {
    void load(@NotNull java.io.File file);

    void setCallback(@NotNull com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.BuyFailListener buyFailListener);

    void setStateListener(@NotNull com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.EventCache eventCache);

    void store(@NotNull java.io.File file, @NotNull com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig.TouchPoint touchPoint);

    @NotNull
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.AdsTestConfig getStream();
}
