/*
 * Sends a log line to the logger configured on Apm when one is set; otherwise it writes to Android
 * logcat, and only when Apm is in debug mode.
 */
package app.diagnostics;

import android.util.Log;

import com.common.apm.Apm;
import com.common.apm.interfaces.ILogger;

public abstract class ApmLogger {
    public static void log(String tag, String message, int level) {
        ILogger logger = Apm.getOptionConfig().getLogger();
        if (null != logger) {
            logger.log(tag, message, level);
        } else {
            if (Apm.getOptionConfig().isDebugMode()) {
                Log.println(level, tag, message);
            }
        }
    }
}
