/*
 * Static receivers for player events, each taking an l0_2.c_2 listener first and one event's data
 * after it. PlayerListenerAdapter forwards several of its callbacks here: track selection,
 * seek-back, tracks, skip silence, play-when-ready, repeat mode and onSeekProcessed. Every body is
 * empty, so forwarded calls end here without effect, and no state is shared between calls.
 */
package app.player;

import androidx.annotation.Nullable;

import io.odeeo.internal.b.a0_2;
import io.odeeo.internal.b.i0_2;
import io.odeeo.internal.b.k0_2;
import io.odeeo.internal.b.l0_2;
import io.odeeo.internal.b.y0_2;
import io.odeeo.internal.b.z0_2;
import io.odeeo.internal.b.z_2;
import io.odeeo.internal.n0.h_2;
import io.odeeo.internal.n0.j_2;

public final class PlayerEventHandler {

    /**
     * Target of PlayerListenerAdapter.onPlayerStateChanged, which passes its boolean and int here
     * in the same order.
     */
    @Deprecated
    public static void dispatchPlayWhenReady(l0_2.c_2 player, boolean isPlaying, int eventValue) {
    }

    public static void dispatchSeekProcessed(l0_2.c_2 player, long eventValue) {
    }

    /**
     * The media item is marked nullable, and because it is never read, null passes through without
     * error.
     */
    public static void dispatchMediaItem(
            l0_2.c_2 listener, @Nullable z_2 mediaItem, int reason) {
    }

    public static void dispatchPositionChange(
            l0_2.c_2 player,
            l0_2.f_2 oldReason,
            l0_2.f_2 playerInfoChangeUpdate,
            int newReason) {
    }

    public static void dispatchPlayWhenReadyChanged(
            l0_2.c_2 player, boolean isLoading, int abs) {
    }

    /**
     * The i0_2 argument is nullable here, unlike dispatchPlayerError, whose i0_2 carries no
     * annotation.
     */
    public static void dispatchCues(l0_2.c_2 mediaPrepareError, @Nullable i0_2 playerInfo) {
    }

    /**
     * Reached from PlayerListenerAdapter.onTrackSelectionParametersChanged with the j_2 value
     * unchanged.
     */
    public static void dispatchTrackSelection(
            l0_2.c_2 player, j_2 trackSelectionParometers) {
    }

    /**
     * Same parameter types as dispatchAudioAttributes, and both are empty, so either call has the
     * same effect.
     */
    public static void dispatchAudioAttributesChanged(l0_2.c_2 player, a0_2 volume) {
    }

    public static void dispatchEvents(
            l0_2.c_2 listener, l0_2.b_2 listeners) {
    }

    public static void dispatchPlaybackParameters(
            l0_2.c_2 listener, z0_2 playbackRepeatMode) {
    }

    public static void dispatchMediaMetadata(l0_2.c_2 player, k0_2 start) {
    }

    public static void dispatchIsPlaying(l0_2.c_2 isLoading2, boolean volume2) {
    }

    /**
     * Reached from PlayerListenerAdapter.onSeekBackIncrementChanged with the long passed straight
     * through.
     */
    public static void dispatchSeekBack(l0_2.c_2 listener, long playWhenReadyReasonChangeUpdate) {
    }

    public static void dispatchRepeat(l0_2.c_2 listener, int controlDispatcher) {
    }

    public static void dispatchTimeline(
            l0_2.c_2 listener,
            l0_2 playWhenReadyChangeUpdate,
            l0_2.d_2 playWhenReadyChangeUpdate2) {
    }

    public static void dispatchShuffle(l0_2.c_2 listener, boolean playWhenReady) {
    }

    public static void dispatchPlaybackSuppression(l0_2.c_2 listener, int playbackState) {
    }

    public static void dispatchAudioAttributes(l0_2.c_2 listener, a0_2 context) {
    }

    public static void dispatchPlaybackState(l0_2.c_2 listener, int playbackState) {
    }

    public static void dispatchSeekForward(l0_2.c_2 listener, long codecMimeType) {
    }

    public static void dispatchPositionDiscontinuity(
            l0_2.c_2 listener, y0_2 listener2, int codecMimeType) {
    }

    public static void dispatchPlayerError(
            l0_2.c_2 playerError, i0_2 playerError2) {
    }

    public static void dispatchLoading(l0_2.c_2 listener, boolean bufferedPercentage) {
    }

    // Deprecated calls.

    @Deprecated
    public static void dispatchRepeatMode(l0_2.c_2 listener, int repeatMode) {
    }

    /**
     * Receives PlayerListenerAdapter.onTracksChanged. The second parameter is the fully qualified
     * a0 l0_2, a different type from the b-package l0_2 imported above.
     */
    @Deprecated
    public static void dispatchTracks(
            l0_2.c_2 listener,
            io.odeeo.internal.a0.l0_2 trackGroups,
            h_2 trackSelections) {
    }

    /**
     * Receives the boolean from PlayerListenerAdapter.onSkipSilenceEnabledChanged unchanged.
     */
    @Deprecated
    public static void dispatchSkipSilence(l0_2.c_2 listener, boolean skipSilenceEnabled) {
    }

    /**
     * Takes only the listener, and PlayerListenerAdapter.onSeekProcessed routes here.
     */
    @Deprecated
    public static void dispatchUpDown(l0_2.c_2 listener) {
    }
}
