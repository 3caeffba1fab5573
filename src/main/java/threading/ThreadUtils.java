package threading;

import android.os.Handler;
import android.os.Looper;

import app.thread.ThreadPools;

/** Runs work on the shared pool or on the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable r) {
        ThreadPools.getCacheThreadPoolExecutor().execute(r);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
