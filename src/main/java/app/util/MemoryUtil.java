package app.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory state of the system.
 */
public class MemoryUtil {

    /**
     * True while the system considers itself low on memory.
     */
    public static boolean sysLowMemory(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }
}
