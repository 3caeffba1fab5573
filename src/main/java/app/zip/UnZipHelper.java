/*
 * Runs unzipping on the cache thread pool through one lazily created shared instance. unZipFile
 * picks the assets or file route from the source path's prefix, delegates to ZipUtils and reports
 * through the callback on the worker thread. On success the callback receives the unpacked
 * directory path; on failure it receives the original source path.
 */
package app.zip;

import android.text.TextUtils;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import com.common.common.zipfile.UnZipException;

/**
 * 解压工具类 单例模式
 */
public class UnZipHelper {
    private volatile static UnZipHelper mInstance;

    /**
     * Double-checked creation on the volatile field ensures that concurrent first calls share one
     * instance.
     */
    public static UnZipHelper getInstance() {
        if (mInstance == null) {
            synchronized (UnZipHelper.class) {
                if (mInstance == null) {
                    mInstance = new UnZipHelper();
                }
            }
        }
        return mInstance;
    }

    private UnZipHelper() {
    }

    public void unZipFile(final String sourcePath, final String outputPath,
                          final String tag, final UnZipCallback callback) {
        // 子线程解压
        ThreadPools.runCache(new CacheTask("UnZipHelper") {
            @Override
            public void execute() {
                try {
                    // An empty source path fails at once, without touching ZipUtils.
                    if (TextUtils.isEmpty(sourcePath)) {
                        callback.onFailure(tag, sourcePath);
                    } else if (sourcePath.startsWith("@assets/")) {
                        // Assets解压
                        String unZipPath = ZipUtils.unZipAssetsFile(sourcePath, outputPath);
                        callback.onSuccess(tag, unZipPath);
                    } else {
                        // 缓存文件解压
                        String unZipPath = ZipUtils.unZipCacheFile(sourcePath, outputPath);
                        callback.onSuccess(tag, unZipPath);
                    }
                } catch (UnZipException e) {
                    e.printStackTrace();
                    // Only UnZipException is caught here. The ZipUtils unzip methods convert their
                    // read and write errors into it before they reach this point.
                    callback.onFailure(tag, sourcePath);
                }
            }
        });
    }
}
