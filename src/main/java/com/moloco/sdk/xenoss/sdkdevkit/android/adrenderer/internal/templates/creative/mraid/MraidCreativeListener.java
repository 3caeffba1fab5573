/*
 * Declares callbacks that receive expand and resize property objects, a Logger3 orientation value,
 * a key and value to store, a URL and a visibility flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ExpandProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.Logger3;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ResizeProperties;

import org.jetbrains.annotations.NotNull;

public interface MraidCreativeListener {
    void onExpand(@NotNull ExpandProperties expandProperties);

    void onOrientationChanged(@NotNull Logger3 logger3);

    void onResize(@NotNull ResizeProperties resizeProperties);

    void onStoreValue(@NotNull String key, @NotNull String value);

    void onUrl(@NotNull String url);

    /**
     * The five support flags are plain booleans in the fixed order sms, tel, calendar,
     * storePicture, inlineVideo. Callers must keep this order, because a swap still compiles.
     */
    void setSupports(boolean sms, boolean tel, boolean calendar, boolean storePicture, boolean inlineVideo);

    void setVisible(boolean visible);
}
