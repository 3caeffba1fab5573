// Stand-in for the Maticoo (Vallania) SDK's file downloader: only its listener type is referenced.
package com.vallania.sdk.base.common.download;

import java.io.File;

public class FileDownloadManager {
    public interface FileDownloadListener {
        void onFinished(File file, String msg);

        void onProgress(int progress);
    }
}
