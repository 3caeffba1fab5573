package compat;

import android.util.Log;
import android.view.WindowManager;

/**
 * A window (toast, WebView popup, dialog) shown for an activity that is already gone throws
 * WindowManager.BadTokenException. A thread that dies of that one exception is only logged; any
 * other exception still goes to the handler that was there before.
 */
public class WebTokenFixer {

    private static final String TAG = "COM-WebTokenFixer";
    private static boolean installed;

    public static synchronized void fixBadToken() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (e instanceof WindowManager.BadTokenException) {
                    Log.e(TAG, "window shown for a dead activity", e);
                } else if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
