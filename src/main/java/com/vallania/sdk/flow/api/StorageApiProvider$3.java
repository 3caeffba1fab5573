/*
 * Download listener that reports a finished download to the callback. A File that exists on disk
 * is passed as the result; otherwise a new Exception carrying the listener's message is passed.
 * Progress updates are handed to FileDownloadUtil.setListener together with this listener.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.download.FileDownloadManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import download.FileDownloadUtil;

import java.io.File;

class StorageApiProvider$3 implements FileDownloadManager.FileDownloadListener {

    @Override
    public void onProgress(int progress) {
        FileDownloadUtil.setListener(this, progress);
    }

    public final ApiResultCallback callback;

    public StorageApiProvider$3(ApiResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinished(File file, String msg) {
        try {
            // A non-null file that is missing on disk counts as a failure, the same as a null
            // file.
            if (file != null && file.exists()) {
                // The callback is not null-checked; a null callback throws NullPointerException,
                // which is caught and logged below without any result being delivered.
                this.callback.onResult(file);
            } else {
                this.callback.onResult(new Exception(msg));
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                LogMessageBuilder.build("    >> [StorageApiProvider] downloadFile call back onFinished failed: ", e));
        }
    }
}
