/*
 * Reports the OS version as a string and the device's total RAM, keeping RAM in a static field so
 * later calls skip the system service.
 */
package app.diagnostics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public abstract class DeviceUtil {
    public static long totalMemCache = 0;

    public static String getSystemVersion() {
        // Gives the SDK level, a comma, then the release name; for example, level 34 with release
        // "14" gives "34,14".
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    public static long getTotalMemory(Context context) {
        // Zero also means "not yet read", so a zero total from the system is fetched again on each
        // call.
        if (0 != totalMemCache) {
            return totalMemCache;
        }
        final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        return (totalMemCache = memInfo.totalMem);
    }
}
