/*
 * Static entry points that each take an l_2 value first, then one event's data: e_2, m_2, t_2 or
 * i_2 objects, strings, counts, longs or an exception. Every body is empty, so a call returns at
 * once and keeps no state. Callers need no setup or call order, and no argument is dereferenced
 * here, so nulls pass through.
 */
package app.analytics;

import androidx.annotation.Nullable;

import io.odeeo.internal.b.t_2;
import io.odeeo.internal.e.e_2;
import io.odeeo.internal.e.i_2;
import io.odeeo.internal.r0.l_2;
import io.odeeo.internal.r0.m_2;

public final class MediaSourceEventLogger {

    public static void logLoadError(l_2 context, e_2 mediaLoadData) {
    }

    public static void logEvent(l_2 eventTime, m_2 data) {
    }

    public static void logBytes(l_2 eventTime, long totalBytesLoaded, int count) {
    }

    public static void logMessage(l_2 eventTime, String errorMessage) {
    }

    public static void logObjectAt(
            l_2 context,
            Object oldObject,
            long newObject) {
    }

    /**
     * The third argument is marked nullable, and since the body never reads it, null is accepted.
     */
    public static void logLoadStarted(
            l_2 format,
            t_2 dataSpec,
            @Nullable i_2 pair) {
    }

    public static void logLoadCompleted(l_2 manifest, e_2 trackType) {
    }

    public static void logTiming(l_2 eventTime, String metadata, long ms, long droppedFrameCount) {
    }

    /**
     * Marked deprecated, so call sites get a compiler warning, but the call behaves like the other
     * empty methods.
     */
    @Deprecated
    public static void logLoadCancelled(l_2 count, t_2 mimeType) {
    }

    public static void logCount(l_2 eventTime, int metadata, long playerReleased) {
    }

    public static void logError(l_2 count, Exception dataSpec) {
    }
}
