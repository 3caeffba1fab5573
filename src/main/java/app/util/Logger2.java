/*
 * Wraps android.util.Log behind three gates. The LogX and noRemoveLogX families print only while
 * showLog is on or the app is a debug version. The PublicLogX family always prints. The lowercase
 * d/i/w/e family follows debugEnabled. init turns both switches on when a marker file exists on
 * external storage, so logging can be enabled without rebuilding. Null tags or messages are
 * dropped without notice.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.UserAppHelper;

public class Logger2 {

    /**
     * Path of the marker file, filled in by checkCommonTestModel; it stays null until init runs.
     */
    public static String commonTestModelPath;
    /**
     * Starts from AppConfig.debugMode. init() later replaces it with the marker-file result
     * rather than combining the two.
     */
    public static boolean showLog = AppConfig.debugMode;

    /**
     * Switch of the d/i/w/e statistics-SDK log lines; init() sets it with showLog.
     */
    public static boolean debugEnabled = AppConfig.debugMode;

    public static boolean isShowLog() {

        return showLog;
    }

    public static void LogI(String info) {
        LogI("COM-SDK_DEV", info);
    }

    public static void LogD(String info) {
        LogD("COM-SDK_DEV", info);
    }

    public static void LogE(String info) {

        LogE("COM-SDK_DEV", info);
    }

    /**
     * Type codes are shared with logIfEnabled: 0 is debug, 1 is error and 2 is info; any other
     * value prints nothing. There is no gate here, so callers decide whether to print.
     */
    private static void printLog(String user, String info, int type) {
        if(user!=null&&info!=null) {
        switch (type) {
            case 0:
                android.util.Log.d(user, info);
                break;
            case 1:
                android.util.Log.e(user, info);
                break;
            case 2:
                android.util.Log.i(user, info);
                break;
            default:
                break;
        }
        }
    }

    public static void PublicLogI(String info) {
        PublicLogI("COM-SDK", info);
    }

    public static void PublicLogD(String info) {
        PublicLogD("COM-SDK", info);
    }

    public static void PublicLogE(String info) {

        PublicLogE("COM-SDK", info);
    }

    private static void logIfEnabled(String user, String info, int type) {
        if(user!=null&&info!=null)
            if (isShowLog() || UserAppHelper.isDebugVersion()) {
                switch (type) {
                    case 0:
                        android.util.Log.d(user, info);
                        break;
                    case 1:
                        android.util.Log.e(user, info);
                        break;
                    case 2:
                        android.util.Log.i(user, info);
                        break;
                    default:
                        break;
                }
            }
    }

    public static void noRemoveLogI(String info) {
        logIfEnabled("COM-SDK_DEV", info, 2);
    }

    public static void noRemoveLogD(String info) {
        logIfEnabled("COM-SDK_DEV", info, 0);
    }

    public static void noRemoveLogE(String info) {

        logIfEnabled("COM-SDK_DEV", info, 1);
    }

    public static void LogI(String user, String info) {
        logIfEnabled(user, info, 2);
    }

    public static void LogD(String user, String info) {
        logIfEnabled(user, info, 0);
    }

    public static void LogE(String user, String info) {
        logIfEnabled(user, info, 1);
    }

    public static void PublicLogI(String user, String info) {
        printLog(user, info, 2);
    }

    public static void PublicLogD(String user, String info) {
        printLog(user, info, 0);
    }

    public static void PublicLogE(String user, String info) {
        printLog(user, info, 1);
    }

    public static void noRemoveLogI(String user, String info) {
        logIfEnabled(user, info, 2);
    }

    public static void noRemoveLogD(String user, String info) {
        logIfEnabled(user, info, 0);
    }

    public static void noRemoveLogE(String user, String info) {
        logIfEnabled(user, info, 1);
    }
    /**
     * The exception message is appended with no separator: ("T", "load failed: ", ex) with message
     * "timeout" logs "load failed: timeout". A null message appends the text "null".
     */
    public static void LogD(String user, String info,Throwable ee) {
        logIfEnabled(user, info+ee.getMessage(), 0);
    }

    public static void LogE(String user, String info,Throwable ee) {
        logIfEnabled(user, info+ee.getMessage(), 1);
    }


    // Logging is switched on when a marker file exists on external storage
    private static boolean checkCommonTestModel(Context context) {
        // The file name depends on the app key, so each app looks for its own marker, for example
        // <storage>/APP_TOOLS/<appKey>_CommonTestModel.
        String appKey = ScreenUtils.getAppKey(AppConfig.appType.name, context);
        commonTestModelPath =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "APP_TOOLS" + File.separator +
                        appKey + "_" + "CommonTestModel";
        return new File(commonTestModelPath).exists();
    }
    /**
     * If this is never called, showLog keeps AppConfig.debugMode.
     */
    public static void init(Context context) {
        showLog = Logger2.checkCommonTestModel(context);
        // debugEnabled also turns on for debug versions, while showLog reflects only the marker
        // file.
        debugEnabled = showLog || UserAppHelper.isDebugVersion();
    }

    // Statistics-SDK style lines, printed when debugEnabled is on.

    public static void d(String tag, String msg) {
        if (debugEnabled) printLog(tag, msg, 0);
    }

    public static void e(String tag, String msg) {
        if (debugEnabled) printLog(tag, msg, 1);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) printLog(tag, msg, 2);
    }

    public static void w(String tag, String msg) {
        // w bypasses printLog, which has no warning code, so it repeats the null checks itself.
        if (debugEnabled && tag != null && msg != null) android.util.Log.w(tag, msg);
    }

    /**
     * Formatted debug line under the default tag, e.g. log("parse failed: %s", msg).
     */
    public static void log(String format, Object... args) {
        // String.format throws when the arguments do not fit the format, before anything is
        // logged.
        LogD(String.format(format, args));
    }


}
