package compat;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * Since Android 9 a WebView data directory may be used by one process only; every process other
 * than the main one gets its own directory suffix (its process name).
 */
public class WebViewDirHelper {

    public static void handleWebViewDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || context == null) {
            return;
        }
        try {
            String processName = Application.getProcessName();
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName.replace(':', '_'));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
