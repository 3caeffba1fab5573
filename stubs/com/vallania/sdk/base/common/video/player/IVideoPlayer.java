// Stand-in for the Maticoo (Vallania) SDK's video player interface: only its listener types are referenced.
package com.vallania.sdk.base.common.video.player;

public interface IVideoPlayer {
    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnProgressListener {
        void onProgress(long positionMs, long durationMs);
    }

    interface OnErrorListener {
        void onError(String message);
    }

    interface OnPlayerStateChangeListener {
        void onStateChanged(int state);
    }

    interface OnBufferingListener {
        void onBuffering(boolean buffering);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }
}
