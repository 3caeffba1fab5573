package tools;

import android.util.Log;

/**
 * Logger of the statistics SDK. Debug and info lines are printed only while debugEnabled is on
 * (setEnableLog); warnings and errors always.
 */
public class Logger2 {
    public static volatile boolean debugEnabled;

    public static void setEnableLog(boolean enable) {
        debugEnabled = enable;
    }

    public static void d(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (msg != null) {
            Log.e(tag, msg);
        }
    }
}
