/*
 * Reads string values from the manifest's meta-data. It caches the ApplicationInfo after the first
 * successful lookup so later calls skip the PackageManager.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaData {
    private static volatile ApplicationInfo cachedAppInfo;

    /**
     * 从 Manifest 的 meta-data 中获取配置，没有时返回默认值
     */
    public static String getMetaData(final Context context, final String key,
            final String defaultStr) {
        String result = defaultStr;
        // A failed lookup gives null here, and then the default is returned.
        final ApplicationInfo appInfo = getMetaDataInfo(context);
        if (null != appInfo) {
            final Bundle metaData = appInfo.metaData;
            if (null != metaData) {
                // Numeric or boolean meta-data values are stored as non-strings, so getString
                // returns the default for them as well as for a missing key.
                result = metaData.getString(key, defaultStr);
            }
        }
        return result;
    }

    public static ApplicationInfo getMetaDataInfo(final Context context) {
        if (cachedAppInfo == null) {
            synchronized (AppMetaData.class) {
                // A NameNotFoundException leaves the cache null, so the next call tries the lookup
                // again.
                if (cachedAppInfo == null) {
                    try {
                        cachedAppInfo = context.getPackageManager()
                                .getApplicationInfo(context.getPackageName(),
                                        PackageManager.GET_META_DATA);
                    } catch (final PackageManager.NameNotFoundException e) {
                        TraceRecorder.printStackTrace(e);
                    }
                }
            }
        }
        return cachedAppInfo;
    }

}
