/*
 * Uploads a local file to a named bucket, either on the calling thread or on the cache thread
 * pool. The public methods differ only in the async flag passed to startUpload. startUpload
 * validates the names and looks up an OssUploader in ProviderRegistry, then runs uploadInternal.
 * uploadInternal optionally zips the file, prefixes the directory, fetches credentials for the
 * bucket from the shared StsTokenManager, initialises the uploader and starts the upload. Every
 * failure before the upload call reaches the listener through reportUploadError.
 */
package app.analytics2;

import android.text.TextUtils;

import app.oss.OssUploader;
import app.oss.StsCredentials;
import app.oss.StsTokenManager;
import app.oss.ZipHelper;
import registry.ProviderRegistry;
import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.Logger2;

import com.common.route.oss.OSSProvider;

import java.io.File;

public class OSSProviderImpl implements OSSProvider {

    // 令牌管理类
    private final StsTokenManager stsTokenManager;

    /**
     * A single token manager is created per provider and shared by every upload, and it is handed
     * to the uploader along with each token.
     */
    public OSSProviderImpl() {
        this.stsTokenManager = new StsTokenManager();
    }

    /**
     * Any exception from zipping, token lookup, init or the upload call is caught and sent to the
     * listener's onFailed.
     */
    private void uploadInternal(boolean isZip, String fileName, String filePath,
                                String dir, String bucketName,
                                OssUploader uploader,
                                boolean isAsync, OnUploadListener onUploadListener) {
        try {
            // 1. 文件压缩
            String uploadPath = filePath;
            // When zipping, the upload source becomes the path returned by ZipHelper.zip instead
            // of the original file.
            if (isZip) {
                uploadPath = ZipHelper.zip(fileName, filePath);
            }
            String finalFileName = fileName;
            // 2. 设置目录，拼接到文件名前
            if (!TextUtils.isEmpty(dir)) {
                // With a directory, the remote name is built from the actual upload file's name
                // rather than fileName. For example, dir logs and a zipped path ending in a.zip
                // give logs/a.zip; with no dir, fileName is used unchanged.
                File file = new File(uploadPath);
                finalFileName = dir + "/" + file.getName();
            }
            // 3. 初始化上传器
            StsCredentials stsToken = stsTokenManager.getStsToken(bucketName);
            // The uploader is initialised again before each upload with the bucket's current
            // token.
            uploader.init(bucketName, stsToken, stsTokenManager);
            // 4. 文件上传
            uploader.upload(isAsync, finalFileName, uploadPath, isZip, onUploadListener);
        } catch (Exception e) {
            reportUploadError(onUploadListener, e);
        }
    }

    /**
     * 开始上传文件
     */
    private void startUpload(boolean isAsync, String bucketName, String dir, String fileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        // Both the file name and the path are required. A missing one is reported to the listener
        // and nothing is scheduled.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            reportUploadError(onUploadListener, new IllegalArgumentException("fileName or filePath is null"));
            return;
        }
        // 获取OSS上传器
        OssUploader uploader = ProviderRegistry.getInstance().getSingleProvider(OssUploader.class);
        // No registered uploader means no upload. The failure is reported on the calling thread
        // even for async calls.
        if (uploader == null) {
            reportUploadError(onUploadListener, new IllegalArgumentException("OssUploaderProvider is null"));
            return;
        }
        // The same work runs in both modes. In async mode it runs inside a cache-pool task, so
        // failures reach the listener on that worker thread.
        Runnable runnable = () -> uploadInternal(isZip, fileName, filePath, dir, bucketName, uploader, isAsync, onUploadListener);
        if (isAsync) {
            ThreadPools.runCache(new CacheTask("oss-upload-task") {
                @Override
                public void execute() {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    private void reportUploadError(OnUploadListener listener, Exception e) {
        // The exception's message is logged before the listener, if present, receives onFailed.
        Logger2.LogD("OSS_OSSProviderImpl", e.getMessage());
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    /**
     * 同步上传文件
     *
     * @param fileName   文件名
     * @param filePath   文件路径
     * @param isZip      是否压缩
     * @param onUploadListener 上传回调
     */
    @Override
    public void uploadFile(String bucket, String dir, String fileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        startUpload(false, bucket, dir, fileName, filePath, isZip, onUploadListener);
    }

    /**
     * 异步上传文件
     *
     * @param fileName   文件名
     * @param filePath   文件路径
     * @param isZip      是否压缩
     * @param onUploadListener 上传回调
     */
    @Override
    public void uploadFileAsync(String bucket, String dir, String fileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        startUpload(true, bucket, dir, fileName, filePath, isZip, onUploadListener);
    }
}
