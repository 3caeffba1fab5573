/*
 * setSpeedAndPitch declares that it may throw n_2, but its body is empty, so it changes nothing
 * and throws nothing.
 */
package app.player;

import io.odeeo.internal.b.n_2;
import io.odeeo.internal.b.p0_2;

public final class PlaybackParamsUtils {

    public static void setSpeedAndPitch(
            p0_2 playbackParameters, float speed, float pitch) throws n_2 {
    }
}
