// Stand-in for the Maticoo (Vallania) SDK's internal logger: events are written to logcat at the set level.
package com.vallania.sdk.base.common.logging;

import android.util.Log;

public final class VallaniaLog {
    public enum LogLevel { NONE, ERROR, INFO, DEBUG }

    public enum AdLogEvent { CUSTOM, CUSTOM_WITH_THROWABLE }

    public enum SdkLogEvent { INIT_STARTED, INIT_FINISHED, INIT_FAILED, DEVELOP }

    private static volatile LogLevel level = LogLevel.INFO;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel == null ? LogLevel.INFO : logLevel;
    }

    /** Logs the event name followed by the parts; a Throwable part is logged with its stack. */
    public static void log(Enum<?> event, Object... parts) {
        if (level == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder(event.name());
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            } else {
                sb.append(' ').append(part);
            }
        }
        Log.i("VallaniaLog", sb.toString(), error);
    }

    /** Marks a numbered step of the load flow with the current time. */
    public static void logDuration(int step) {
        if (level == LogLevel.DEBUG) {
            Log.d("VallaniaLog", "step " + step + " at " + System.currentTimeMillis());
        }
    }
}
