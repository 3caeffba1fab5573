/*
 * Returns whatever the o_2 player's getPlayerError_2 gives. The result is marked nullable, so
 * callers must handle null, and a null player throws NullPointerException.
 */
package app.player;

import androidx.annotation.Nullable;

import io.odeeo.internal.b.i0_2;
import io.odeeo.internal.b.o_2;

public final class PlayerErrorUtils {

    @Nullable
    public static i0_2 getPlayerError(o_2 player) {
        return player.getPlayerError_2();
    }
}
