/*
 * Declares Play Asset Delivery by module name: a download reported through
 * GoogleAssetDownloadCallBack, plus queries of downloaded size, total size and local path.
 */
package com.common.route.other;

/**
 * Route contract of Play Asset Delivery (app.bridge.GoogleAssetFacade).
 */
public interface GoogleAssetDeliveryProvider {
    void downloadGoogleAsset(String moduleName, GoogleAssetDownloadCallBack callBack);

    long getGoogleAssetDownloadSize(String moduleName);

    String getGoogleAssetPath(String moduleName);

    long getGoogleAssetTotalSize(String moduleName);
}
