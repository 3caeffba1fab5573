/*
 * Describes an event with a name and a set of keys, which reads a JSONObject in parse and may
 * throw JSONException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public interface RendererEvent {
    @NotNull
    String getName();

    @NotNull
    Set<String> getKeys();

    void parse(@NotNull JSONObject json) throws JSONException;
}
