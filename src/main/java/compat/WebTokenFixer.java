package compat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

/**
 * A window (toast, WebView popup, dialog) shown for an activity that is already gone throws
 * WindowManager.BadTokenException on the main thread. The main loop is run inside a guard that
 * drops that one exception and goes on looping; any other exception still ends the app.
 */
public class WebTokenFixer {

    private static final String TAG = "COM-WebTokenFixer";
    private static boolean installed;

    public static void fixBadToken() {
        if (installed) {
            return;
        }
        installed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                        return;
                    } catch (WindowManager.BadTokenException e) {
                        Log.e(TAG, "window shown for a dead activity", e);
                    }
                }
            }
        });
    }
}
