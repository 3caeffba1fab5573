/*
 * Declares show, hide, open, close and remove with no arguments, and a string command handler that
 * may throw JSONException. It also declares a placement setter taking an enabled flag and a
 * PlacementType, and a StateFlow of ShortcutUtil.Logger5 values.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.PlacementType;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ShortcutUtil;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface MraidController {
    void close();

    void handleCommand(@NotNull String command) throws JSONException;

    void hide();

    void open();

    void remove();

    void setPlacement(boolean enabled, @NotNull PlacementType placementType);

    void show();

    @NotNull
    StateFlow<ShortcutUtil.Logger5> getState();
}
