/*
 * File download listener for one asset. It feeds progress into AssetDownloadComponent$2 and turns
 * the final file into a result. An existing file finishes the asset at progress 100 through
 * notifyFinished. A missing file becomes an Exception naming the url and reason, which is sent as
 * a failure only if the asset has not already finished.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.download.FileDownloadManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.io.File;

class AssetDownloadComponent$3 implements FileDownloadManager.FileDownloadListener {
    public final AssetDownloadComponent$2 outer;
    public final String type;
    public final String url;

    public AssetDownloadComponent$3(AssetDownloadComponent$2 out, String type, String url) {
        this.outer = out;
        this.type = type;
        this.url = url;
    }

    @Override
    public final void onFinished(File file, String reason) {
        try {
            if (file != null && file.exists()) {
                file.getPath();
                outer.notifyFinished(100, type, url);
            } else {
                Exception error = new Exception("download url = " + url + "  error = " + reason);
                // This is the same finished flag used by notifyFinished, so a failure after an
                // early finish on progress is not reported.
                if (outer.finished.compareAndSet(false, true)) {
                    outer.prevCallback.onResult(false, outer.completeOnProgress, url, error);
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [AssetDownloadComponent]  downloadAsset onFinished callback cause Failed: ", e));
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Exceptions from progress handling are logged so they do not propagate into the download
        // manager.
        try {
            outer.onProgress(progress, type, url);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [AssetDownloadComponent]  downloadAsset onProgress callback cause Failed: ", e));
        }
    }
}
