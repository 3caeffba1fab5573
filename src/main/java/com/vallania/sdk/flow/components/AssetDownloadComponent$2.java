/*
 * Per-asset progress gate that decides when a download counts as finished and reports that to the
 * AssetDownloadComponent$1 result callback. The shared finished flag lets notifyFinished report
 * only once, whether it is reached from progress or from the finished file. Progress below
 * progressThreshold is ignored. At or above the threshold, non-video assets finish at once. A
 * video asset finishes only if VideoPlayabilityChecker accepts the partial file; otherwise
 * canCallback is cleared and later progress stops trying.
 */
package com.vallania.sdk.flow.components;

import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.video.player.VideoPlayabilityChecker;

import java.util.concurrent.atomic.AtomicBoolean;

class AssetDownloadComponent$2 implements AssetDownloadComponent.DownloadCallback {
    public final int progressThreshold;
    public final AtomicBoolean finished;
    public final AtomicBoolean canCallback;
    public final AssetDownloadComponent$1 prevCallback;
    public final boolean completeOnProgress;

    public AssetDownloadComponent$2(int threshold, AtomicBoolean finishedFlag, AtomicBoolean canCallbackFlag, AssetDownloadComponent$1 resultCallback, boolean isComplete) {
        this.progressThreshold = threshold;
        this.finished = finishedFlag;
        this.canCallback = canCallbackFlag;
        this.prevCallback = resultCallback;
        this.completeOnProgress = isComplete;
    }

    public final void notifyFinished(int progress, String type, String url) {
        // Only the first caller wins. With a threshold of 50, progress 60 followed by the finished
        // file at 100 gives a single onResult carrying 60.
        if (finished.compareAndSet(false, true)) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AssetDownloadComponent], asset finish , url = " + url + "   progress = " + progress);
            prevCallback.onResult(true, completeOnProgress, url, Integer.valueOf(progress));
        }
    }

    public final void onProgress(int progress, String type, String url) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AssetDownloadComponent], onProgress, url = " + url + "   progress = " + progress);
        // With a threshold of 50, progress 49 returns here and 50 goes on.
        if (progress < progressThreshold) {
            return;
        }
        if (finished.get()) {
            return;
        }
        if (!canCallback.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AssetDownloadComponent], onProgress, can not callback when progressing");
            return;
        }
        // Only the type "video" gets the playability check; every other type finishes on reaching
        // the threshold.
        if (TextUtils.equals(type, "video")) {
            boolean canPlayVideo = VideoPlayabilityChecker.canPlay(url);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AssetDownloadComponent], onProgress, canPlayVideo = " + canPlayVideo);
            if (canPlayVideo) {
                notifyFinished(progress, type, url);
            }
            else {
                // After this, the asset can only finish through the completed file, which calls
                // notifyFinished with 100.
                canCallback.set(false);
            }
        }
        else {
            notifyFinished(progress, type, url);
        }
    }
}
