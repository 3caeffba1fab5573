/*
 * Uploads files through an OSSProvider that is resolved lazily and cached in a static field. Each
 * call goes through resolveOssProvider, so the provider is found on first use, and isSupportOss
 * only reports whether one was found.
 */
package app.bridge;

import com.common.route.oss.OSSProvider;

import registry.ProviderRegistry;

/**
 * OSS（对象存储服务）业务桥接类
 */
public class OssBridge {
    private static OSSProvider ossProvider;

    /** 获取并缓存 OSSProvider 单例 */
    private static OSSProvider resolveOssProvider() {
        // Only a non-null provider is cached; while the registry has none, every call looks it up
        // again, so a provider registered later is still found.
        if (ossProvider == null) {
            ossProvider = ProviderRegistry.getInstance().getSingleProvider(OSSProvider.class);
        }
        return ossProvider;
    }

    /**
     * 上传文件到 OSS
     */
    public static void uploadFile(String objectKey, String bucket, String filePath,
                                  String bucketUrl, boolean force, OSSProvider.OnUploadListener listener) {
        OSSProvider provider = resolveOssProvider();
        if (provider != null) {
            provider.uploadFile(objectKey, bucket, filePath, bucketUrl, force, listener);
        }
    }

    /**
     * 异步上传文件到 OSS
     */
    public static void uploadFileAsync(String objectKey, String bucket, String filePath,
                                       String bucketUrl, boolean force, OSSProvider.OnUploadListener listener) {
        OSSProvider provider = resolveOssProvider();
        if (provider != null) {
            provider.uploadFileAsync(objectKey, bucket, filePath, bucketUrl, force, listener);
        }
    }

    /**
     * 是否支持 OSS 上传
     */
    public static boolean isSupportOss() {
        // Also triggers the lookup and caching, so calling it first warms the cache for later
        // uploads.
        return resolveOssProvider() != null;
    }
}
