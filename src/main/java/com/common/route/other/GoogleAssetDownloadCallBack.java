package com.common.route.other;

/**
 * Progress and result of an asset pack download.
 */
public interface GoogleAssetDownloadCallBack {
    void downloadSuccessCallBack(String moduleName, String localPath);

    void downloadFailCallBack(String moduleName, int errorCode);

    void downloadScheduleCallBack(String moduleName, long bytesDownloaded, long totalBytesToDownload);
}
