/*
 * Reports whether the calling thread is the main looper's thread.
 */
package app.thread;

import android.os.Looper;

public final class MainThreadChecker {
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
