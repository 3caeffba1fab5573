// Stand-in for the Maticoo (Vallania) SDK's asset-download component: its wait state and callback types.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.base.common.util.DownloadExpiryHolder;

import java.io.Serializable;

public class AssetDownloadComponent {
    public volatile DownloadExpiryHolder downloadExpHolder;

    public interface DownloadAssetCallback {
        void onResult(boolean isSuccess, boolean completeOnProgress, String downloadUrl, Serializable progressOrErr);
    }

    public interface DownloadCallback {
        void onProgress(int progress, String type, String url);
    }
}
