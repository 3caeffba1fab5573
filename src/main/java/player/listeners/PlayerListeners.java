/*
 * Static setters that accept a video player and one listener of a given type. No body reads either
 * argument, so nothing is registered on the player and the passed listener is never called back.
 */
package player.listeners;

import com.vallania.sdk.base.common.video.player.IVideoPlayer;

/**
 * Listener setters for the video player; all of them are no-ops.
 */
public final class PlayerListeners {

    /**
     * The final parameters have no effect here because the method body is empty.
     */
    public static void setFirstFrameListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnFirstFrameListener onFirstFrameListener){
    }

    public static void setProgressListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnProgressListener onProgressListener){
    }

    public static void setErrorListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnErrorListener onErrorListener){
    }

    public static void setPlayerStateChangeListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnPlayerStateChangeListener onPlayerStateChangeListener){
    }

    public static void setBufferingListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnBufferingListener OnBufferingListener){
    }

    public static void setVideoSizeChangedListener(IVideoPlayer iVideoPlayer, final IVideoPlayer.OnVideoSizeChangedListener OnVideoSizeChangedListener){
    }

}
