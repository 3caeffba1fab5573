/*
 * Contract for uploaders that take temporary storage credentials once in init and then push one
 * local file to a remote object key.
 */
package app.oss;

import app.upload.BaseUploader;

import com.common.route.oss.OSSProvider;

public interface OssUploader extends BaseUploader {
    void init(String userId, StsCredentials stsCredentials, StsTokenManager stsTokenManager);
    void upload(boolean isAsync, String uploadPath, String localPath, boolean deleteAfterUpload, OSSProvider.OnUploadListener listener);
}
