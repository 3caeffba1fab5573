/*
 * Two setters on an o_2.b_2 builder whose bodies are empty, so the builder stays as it was
 * whatever flag is passed.
 */
package app.player;

import io.odeeo.internal.b.o_2;

public final class PlayerStateUtils {

    public static void setPlayWhenReady(o_2.b_2 playerBuilder, boolean playWhenReady) {
    }

    public static void setPlaybackEnabled(o_2.b_2 playerBuilder, boolean isPlaybackEnabled) {
    }
}
