/*
 * Static callbacks keyed by an l0_2.e_2 listener, one per kind of player change such as errors,
 * tracks, timeline, volume or playback state. Seven of them forward to PlayerEventHandler, and the
 * rest have empty bodies. PlayerEventHandler takes l0_2.c_2, so these calls compile only because
 * l0_2.e_2 is assignable to it. No state is kept, so the order in which callbacks arrive does not
 * matter here.
 */
package app.player;

import androidx.annotation.Nullable;

import io.odeeo.internal.b.a0_2;
import io.odeeo.internal.b.i0_2;
import io.odeeo.internal.b.k0_2;
import io.odeeo.internal.b.l0_2;
import io.odeeo.internal.b.m_2;
import io.odeeo.internal.b.y0_2;
import io.odeeo.internal.b.z0_2;
import io.odeeo.internal.b.z_2;
import io.odeeo.internal.d.d_2;
import io.odeeo.internal.n0.h_2;
import io.odeeo.internal.n0.j_2;
import io.odeeo.internal.s.a_2;

import java.util.List;

public final class PlayerListenerAdapter {

    public static void onTracksInfoChanged(
            l0_2.e_2 listener, a_2 tracksInfo) {
    }

    /**
     * The i0_2 error has no annotation here, whereas onAudioSinkError marks its i0_2 argument
     * nullable.
     */
    public static void onPlayerError(l0_2.e_2 listener, i0_2 playerError) {
    }

    public static void onVideoSizeChanged(l0_2.e_2 listener, m_2 videoSize) {
    }

    public static void onRepeatModeChanged(l0_2.e_2 listener, int repeatMode) {
    }

    public static void onPositionDiscontinuity(
            l0_2.e_2 listener, l0_2.f_2 oldPosition, l0_2.f_2 newPosition, int reason) {
    }

    public static void onShuffleModeEnabledChanged(
            l0_2.e_2 listener, boolean shuffleModeEnabled) {
    }

    /**
     * Overloaded with the two-argument onMediaItemTransition that takes an r0 m_2, and the
     * compiler picks by argument count and types. mediaItem may be null.
     */
    public static void onMediaItemTransition(
            l0_2.e_2 listener, @Nullable z_2 mediaItem, int reason) {
    }

    public static void onPlaybackStateChanged(l0_2.e_2 listener, int playbackState) {
    }

    public static void onAudioSessionIdChanged(l0_2.e_2 listener, int audioSessionId) {
    }

    /**
     * Forwards only the listener to PlayerEventHandler.dispatchUpDown, whose body is empty, so
     * nothing else happens.
     */
    @Deprecated
    public static void onSeekProcessed(l0_2.e_2 listener) {
        PlayerEventHandler.dispatchUpDown(listener);
    }

    public static void onAudioAttributesChanged(
            l0_2.e_2 listener, a0_2 audioAttributes) {
    }

    /**
     * Same parameter types as onAudioAttributesChanged, so the method name alone decides which one
     * a caller reaches.
     */
    public static void onPlayerInfoChanged(
            l0_2.e_2 listener, a0_2 playerInfo) {
    }

    /**
     * Overloaded with the int/boolean onSurfaceSizeChanged: an int third argument selects this
     * one, a boolean selects the other.
     */
    public static void onSurfaceSizeChanged(
            l0_2.e_2 listener, int surfaceWidth, int surfaceHeight) {
    }

    public static void onNewOutputMediaItemInfo(
            l0_2.e_2 listener,
            l0_2.b_2 newOutputMediaItemInfo) {
    }

    public static void onLoadingChanged(l0_2.e_2 listener, boolean isLoading) {
    }

    public static void onMetadata(l0_2.e_2 listener, d_2 metadata) {
    }

    /**
     * Passes the j_2 value unchanged to PlayerEventHandler.dispatchTrackSelection.
     */
    public static void onTrackSelectionParametersChanged(
            l0_2.e_2 listener,
            j_2 trackSelectionParameters) {
        PlayerEventHandler.dispatchTrackSelection(listener, trackSelectionParameters);
    }

    /**
     * Forwards the long unchanged to PlayerEventHandler.dispatchSeekBack.
     */
    public static void onSeekBackIncrementChanged(
            l0_2.e_2 listener, long seekBackIncrementMs) {
        PlayerEventHandler.dispatchSeekBack(listener, seekBackIncrementMs);
    }

    public static void onMediaMetadataChanged(
            l0_2.e_2 listener, k0_2 mediaMetadata) {
    }

    public static void onSurfaceSizeChanged(l0_2.e_2 listener, int width, boolean height) {
    }

    public static void onTimelineChanged(
            l0_2.e_2 listener,
            y0_2 timeline,
            int reason) {
    }

    public static void onMediaItemTransitionReason(
            l0_2.e_2 listener, long reason) {
    }

    public static void onRenderedFirstFrame(l0_2.e_2 listener) {
    }

    public static void onAudioSinkError(
            l0_2.e_2 listener, @Nullable i0_2 audioSinkError) {
    }

    public static void onPlaybackParametersChanged(
            l0_2.e_2 listener, z0_2 playbackParameters) {
    }

    /**
     * Receives the l0_2 player together with its d_2 events, and neither is read.
     */
    public static void onEvents(
            l0_2.e_2 listener, l0_2 player, l0_2.d_2 events) {
    }

    public static void onIsLoadingChanged(l0_2.e_2 listener, boolean isLoading) {
    }

    public static void onVolumeChanged(l0_2.e_2 listener, float volume) {
    }

    /**
     * Second onMediaItemTransition overload, taking the fully qualified r0 m_2 instead of a z_2
     * and an int.
     */
    public static void onMediaItemTransition(
            l0_2.e_2 listener,
            io.odeeo.internal.r0.m_2 mediaItem) {
    }

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    public static void onCues(l0_2.e_2 listener, List cues) {
    }

    /**
     * Forwards the a0 l0_2 and h_2 unchanged to the deprecated PlayerEventHandler.dispatchTracks.
     */
    @Deprecated
    public static void onTracksChanged(
            l0_2.e_2 listener,
            io.odeeo.internal.a0.l0_2 tracks,
            h_2 trackSelections) {
        PlayerEventHandler.dispatchTracks(listener, tracks, trackSelections);
    }

    public static void onPlaybackSuppressionReasonChanged(
            l0_2.e_2 listener, int playbackSuppressionReason) {
    }

    /**
     * Forwards the boolean to PlayerEventHandler.dispatchSkipSilence.
     */
    @Deprecated
    public static void onSkipSilenceEnabledChanged(
            l0_2.e_2 listener, boolean skipSilenceEnabled) {
        PlayerEventHandler.dispatchSkipSilence(listener, skipSilenceEnabled);
    }

    public static void onIsPlayingChanged(l0_2.e_2 listener, boolean isPlaying) {
    }

    /**
     * Passes both arguments in the same order into dispatchPlayWhenReady's boolean and int slots,
     * so (true, 3) arrives as (true, 3).
     */
    @Deprecated
    public static void onPlayerStateChanged(
            l0_2.e_2 listener, boolean playWhenReady, int playbackState) {
        PlayerEventHandler.dispatchPlayWhenReady(listener, playWhenReady, playbackState);
    }

    /**
     * Forwards to the deprecated PlayerEventHandler.dispatchRepeatMode, while the non-deprecated
     * onRepeatModeChanged forwards nothing.
     */
    @Deprecated
    public static void onLegacyRepeatModeChanged(l0_2.e_2 player, int repeatMode) {
        PlayerEventHandler.dispatchRepeatMode(player, repeatMode);
    }

    public static void onMaxSeekToPreviousPositionChanged(
            l0_2.e_2 player, long maxSeekToPreviousPositionMs) {
    }

    public static void onPlayWhenReadyChanged(
            l0_2.e_2 player,
            boolean playWhenReady,
            int reason) {
    }
}
