/*
 * Holds static void callbacks with empty bodies: each accepts a listener and event values and
 * returns without reading any argument. The class has no fields, so calls share no state, may come
 * in any order or on any thread, and leave nothing behind. Null arguments raise nothing here
 * because nothing is dereferenced. Methods marked @Deprecated behave exactly like the rest.
 * onPlayerEvents is the only one that takes a player and an events object instead of an eventTime.
 */
package playback;

import androidx.annotation.Nullable;

import io.odeeo.internal.a0.l0_2;
import io.odeeo.internal.a0.n_2;
import io.odeeo.internal.a0.q_2;
import io.odeeo.internal.b.a0_2;
import io.odeeo.internal.b.i0_2;
import io.odeeo.internal.b.k0_2;
import io.odeeo.internal.b.t_2;
import io.odeeo.internal.b.z0_2;
import io.odeeo.internal.b.z_2;
import io.odeeo.internal.c.b_2;
import io.odeeo.internal.d.d_2;
import io.odeeo.internal.e.e_2;
import io.odeeo.internal.e.i_2;
import io.odeeo.internal.n0.h_2;
import io.odeeo.internal.r0.m_2;
import io.odeeo.internal.s.a_2;

import java.io.IOException;

/**
 * Empty default callbacks that take a {@link b_2} listener.
 */
public final class PlaybackEventLogger {
    /**
     * Deprecated but still callable; num and format are ignored like every other argument.
     */
    @Deprecated
    public static void onDecoderInitialized(
            b_2 listener,
            b_2.a_2 eventTime,
            int num,
            e_2 format) {
        // Do nothing.
    }

    /**
     * bytes is not accumulated, so repeated calls keep no running total.
     */
    public static void onBytesTransferred(
            b_2 listener,
            b_2.a_2 eventTime,
            long bytes) {
        // Do nothing.
    }

    /**
     * The IOException is neither rethrown nor logged, so a load error routed here is lost.
     */
    public static void onLoadError(
            b_2 listener,
            b_2.a_2 eventTime,
            n_2 loadEventInfo,
            q_2 mediaLoadData,
            IOException error,
            boolean inDeep) {
        // Do nothing.
    }

    /**
     * metadata is not kept, so no later call can see it.
     */
    public static void onMetadataReceived(
            b_2 listener,
            b_2.a_2 eventTime,
            m_2 metadata) {
        // Do nothing.
    }

    /**
     * Nothing records that a seek began, so no matching completion call is awaited.
     */
    public static void onSeekStarted(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    /**
     * A null mediaId is accepted, since the body never touches it.
     */
    public static void onMediaIdChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            String mediaId) {
        // Do nothing.
    }

    /**
     * speed is not validated; zero, negative or NaN values all return normally.
     */
    public static void onPlaybackSpeedChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            float speed) {
        // Do nothing.
    }

    public static void onPositionDiscontinuity(
            b_2 listener,
            b_2.a_2 eventTime,
            long position) {
        // Do nothing.
    }

    /**
     * count and the two byte totals are neither compared nor stored, so totalBytesAllocated may be
     * smaller than bytesLoaded without effect.
     */
    public static void onLoadProgress(
            b_2 listener,
            b_2.a_2 eventTime,
            int count,
            long bytesLoaded,
            long totalBytesAllocated) {
        // Do nothing.
    }

    public static void onPlaybackStarted(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    /**
     * Deprecated; groups and selections are dropped unread.
     */
    @Deprecated
    public static void onTimelineChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            l0_2 groups,
            h_2 selections) {
        // Do nothing.
    }

    /**
     * Takes the same loadEventInfo and mediaLoadData as onLoadCompleted and onLoadCanceled, but
     * none of the three tracks an open load, so calls need not come in matched pairs.
     */
    public static void onLoadStarted(
            b_2 listener,
            b_2.a_2 eventTime,
            n_2 loadEventInfo,
            q_2 mediaLoadData) {
        // Do nothing.
    }

    /**
     * Deprecated; has the same signature as onDecoderInitialized, and both ignore num and format.
     */
    @Deprecated
    public static void onDecoderInputFormatChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int num,
            e_2 format) {
        // Do nothing.
    }

    /**
     * Deprecated; num, height, rotationDegrees and pixelWidthHeightRatio are not range-checked, so
     * zero or negative values pass.
     */
    @Deprecated
    public static void onVideoSizeChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int num,
            int height,
            int rotationDegrees,
            float pixelWidthHeightRatio) {
        // Do nothing.
    }

    /**
     * e may be null or any Exception; it is swallowed, not rethrown.
     */
    public static void onError(
            b_2 listener,
            b_2.a_2 eventTime,
            Exception e) {
        // Do nothing.
    }

    @Deprecated
    public static void onDownstreamFormatChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int num,
            t_2 format) {
        // Do nothing.
    }

    public static void onMediaItemTransition(
            b_2 listener,
            b_2.a_2 eventTime,
            @Nullable z_2 mediaItem,
            int lineOrder) {
        // Do nothing.
    }

    /**
     * As with onError, onVideoError and onAudioTrackError, the exception is discarded.
     */
    public static void onDecoderError(
            b_2 listener,
            b_2.a_2 eventTime,
            Exception e) {
        // Do nothing.
    }

    public static void onUpstreamDiscarded(
            b_2 listener,
            b_2.a_2 eventTime,
            q_2 mediaLoadData) {
        // Do nothing.
    }

    /**
     * repeatMode is not checked against any set of allowed values.
     */
    public static void onRepeatModeChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int repeatMode) {
        // Do nothing.
    }

    public static void onDecoderDisabled(
            b_2 listener,
            b_2.a_2 eventTime,
            e_2 format) {
        // Do nothing.
    }

    @Deprecated
    public static void onPlaybackSuppressed(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    @Deprecated
    public static void onAudioDecoderInitialized(
            b_2 listener,
            b_2.a_2 eventTime,
            String decoderName,
            long duration) {
        // Do nothing.
    }

    /**
     * No relation between position and realtimeMs is checked, and count is unread.
     */
    public static void onAudioPositionAdvanced(
            b_2 listener,
            b_2.a_2 eventTime,
            int count,
            long position,
            long realtimeMs) {
        // Do nothing.
    }

    public static void onIsPlayingChanged(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    public static void onDecodingFinished(
            b_2 listener,
            b_2.a_2 eventTime,
            String decoderName,
            long timestamp,
            long durationMs) {
        // Do nothing.
    }

    public static void onPlayerStateChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            io.odeeo.internal.b.l0_2.b_2 positionChange) {
        // Do nothing.
    }

    public static void onAudioUnderrun(
            b_2 listener,
            b_2.a_2 eventTime,
            String decoderName) {
        // Do nothing.
    }

    public static void onVideoFrameProcessingOffset(
            b_2 listener,
            b_2.a_2 eventTime,
            long offset) {
        // Do nothing.
    }

    public static void onAudioSessionIdChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int audioSessionId) {
        // Do nothing.
    }

    public static void onVideoError(
            b_2 listener,
            b_2.a_2 eventTime,
            Exception e) {
        // Do nothing.
    }

    /**
     * oldPosition and newPosition are not compared, and reason is not checked.
     */
    public static void onPositionDiscontinuityReason(
            b_2 listener,
            b_2.a_2 eventTime,
            io.odeeo.internal.b.l0_2.f_2 oldPosition,
            io.odeeo.internal.b.l0_2.f_2 newPosition,
            int reason) {
        // Do nothing.
    }

    public static void onMetadataChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            a_2 mediaMetadata) {
        // Do nothing.
    }

    public static void onLoadingChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean hasLink) {
        // Do nothing.
    }

    public static void onShuffleModeChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean mean) {
        // Do nothing.
    }

    public static void onPlaybackSuppressionReasonChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int suppressNotificationWhenSilent) {
        // Do nothing.
    }

    public static void onSkipSilenceChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            a0_2 skipSilenceEnabled) {
        // Do nothing.
    }

    @Deprecated
    public static void onSurfaceSizeChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int num) {
        // Do nothing.
    }

    /**
     * obj may be any Object, including null; renderTime is unread.
     */
    public static void onVideoFrameRendered(
            b_2 listener,
            b_2.a_2 eventTime,
            Object obj,
            long renderTime) {
        // Do nothing.
    }

    /**
     * state is not checked against any range.
     */
    public static void onBufferingStateChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            int state) {
        // Do nothing.
    }

    @Deprecated
    public static void onAudioEnabled(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean enabled) {
        // Do nothing.
    }

    public static void onVideoEnabled(
            b_2 listener,
            b_2.a_2 eventTime,
            int count) {
        // Do nothing.
    }

    public static void onVideoDisabled(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean tile) {
        // Do nothing.
    }

    public static void onAudioInputFormatChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            e_2 format) {
        // Do nothing.
    }

    @Deprecated
    public static void onSeekCompleted(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    public static void onMediaSourceLoaded(
            b_2 listener,
            b_2.a_2 eventTime,
            t_2 mediaFormat,
            @Nullable i_2 pageLoadingBar) {
        // Do nothing.
    }

    /**
     * Has the same parameter types and nullability as onMediaSourceLoaded. Both bodies are empty,
     * so a caller gets identical behaviour from either.
     */
    public static void onMediaSourceUpdated(
            b_2 listener,
            b_2.a_2 eventTime,
            t_2 loadError,
            @Nullable i_2 videoSize) {
        // Do nothing.
    }

    public static void onVideoSizeUpdated(
            b_2 listener,
            b_2.a_2 eventTime,
            int width,
            int height) {
        // Do nothing.
    }

    public static void onAudioOutputFormatChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            e_2 format) {
        // Do nothing.
    }

    @Deprecated
    public static void onVideoDecoderInitialized(
            b_2 listener,
            b_2.a_2 eventTime,
            String decoderName,
            long duration) {
        // Do nothing.
    }

    @Deprecated
    public static void onVideoInputFormatUpdated(
            b_2 listener,
            b_2.a_2 eventTime,
            t_2 format) {
        // Do nothing.
    }

    public static void onLoadCanceled(
            b_2 listener,
            b_2.a_2 eventTime,
            n_2 loadEventInfo,
            q_2 mediaLoadData) {
        // Do nothing.
    }

    public static void onPlaybackEnded(
            b_2 listener,
            b_2.a_2 eventTime,
            long position) {
        // Do nothing.
    }

    @Deprecated
    public static void onStreamClosed(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    /**
     * No open or closed flag exists, so onStreamOpened, onStreamClosed and onStreamEnded may
     * arrive in any order or more than once.
     */
    public static void onStreamOpened(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    public static void onUpstreamDiscardedRange(
            b_2 listener,
            b_2.a_2 eventTime,
            q_2 mediaLoadData) {
        // Do nothing.
    }

    /**
     * Deprecated; shouldSuppressWalletRenewalResponse and num are unread.
     */
    @Deprecated
    public static void onSuppressedStateChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean shouldSuppressWalletRenewalResponse,
            int num) {
        // Do nothing.
    }

    public static void onVideoDecoderInitializedWithName(
            b_2 listener,
            b_2.a_2 eventTime,
            String decoderName,
            long timestamp,
            long realtimeMs) {
        // Do nothing.
    }

    @Deprecated
    public static void onVideoDecoderChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            t_2 format) {
        // Do nothing.
    }

    public static void onAudioTrackOffset(
            b_2 listener,
            b_2.a_2 eventTime,
            int num,
            long offsetUs) {
        // Do nothing.
    }

    /**
     * num is not summed, so no dropped-frame total builds up here.
     */
    public static void onVideoFrameDropped(
            b_2 listener,
            b_2.a_2 eventTime,
            int num) {
        // Do nothing.
    }

    /**
     * playbackState is not validated, and rootView has no effect.
     */
    public static void onPlaybackStateChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean rootView,
            int playbackState) {
        // Do nothing.
    }

    public static void onDrmKeysLoaded(
            b_2 listener,
            b_2.a_2 eventTime,
            d_2 messages) {
        // Do nothing.
    }

    public static void onAudioTrackError(
            b_2 listener,
            b_2.a_2 eventTime,
            Exception e) {
        // Do nothing.
    }

    public static void onTrackSelectionChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            k0_2 trackGroups) {
        // Do nothing.
    }

    public static void onLoadCompleted(
            b_2 listener,
            b_2.a_2 eventTime,
            n_2 loadEventInfo,
            q_2 mediaLoadData) {
        // Do nothing.
    }

    /**
     * duration and count are unread, so zero or negative values are accepted.
     */
    public static void onAudioSinkBufferDrained(
            b_2 listener,
            b_2.a_2 eventTime,
            long duration,
            int count) {
        // Do nothing.
    }

    public static void onPlayingChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            boolean sendPing) {
        // Do nothing.
    }

    public static void onStreamEnded(
            b_2 listener,
            b_2.a_2 eventTime) {
        // Do nothing.
    }

    public static void onTimelineSnapshot(
            b_2 listener,
            b_2.a_2 eventTime,
            i0_2 snapshot) {
        // Do nothing.
    }

    /**
     * player and events are accepted and ignored.
     */
    public static void onPlayerEvents(
            b_2 listener,
            io.odeeo.internal.b.l0_2 player,
            b_2.b_3 events) {
        // Do nothing.
    }

    public static void onRendererReady(
            b_2 listener,
            b_2.a_2 eventTime,
            z0_2 renderer) {
        // Do nothing.
    }

    public static void onCueChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            a0_2 cueGroup) {
        // Do nothing.
    }

    public static void onAudioCodecChanged(
            b_2 listener,
            b_2.a_2 eventTime,
            e_2 audioCodec) {
        // Do nothing.
    }

    /**
     * Deprecated; audioSessionId, format and id are all ignored.
     */
    @Deprecated
    public static void onAudioDecoderPrepared(
            b_2 listener,
            b_2.a_2 eventTime,
            int audioSessionId,
            String format,
            long id) {
        // Do nothing.
    }

}
