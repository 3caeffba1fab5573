/*
 * Declares object-storage upload of the file at filePath to a bucket and directory under fileName,
 * blocking or async, with success or the exception reported to OnUploadListener.
 */
package com.common.route.oss;

/**
 * Route contract of the object-storage upload (app.bridge.OssBridge).
 */
public interface OSSProvider {
    void uploadFile(String bucket, String dir, String fileName, String filePath, boolean isZip, OnUploadListener listener);

    void uploadFileAsync(String bucket, String dir, String fileName, String filePath, boolean isZip, OnUploadListener listener);

    interface OnUploadListener {
        void onFailed(Exception e);

        void onSuccess();
    }
}
