/*
 * Prints a caught exception's stack trace only when DebugConfig.debugEnabled is true, and
 * otherwise drops it.
 */
package util;

/**
 * 追踪记录器
 */
public class TraceRecorder {

    public static void printStackTrace (final Exception e) {
        if (DebugConfig.debugEnabled) {
            e.printStackTrace();
        }
    }
}
