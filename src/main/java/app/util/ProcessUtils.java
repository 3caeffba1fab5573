package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.diagnostics.ProcessUtil;

/**
 * Which process of the app this is.
 */
public class ProcessUtils {

    /**
     * True in the process named after the package (not a ":name" side process).
     */
    public static boolean isMainProcess(Context context) {
        String name = ProcessUtil.getProcessName(context);
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }
}
