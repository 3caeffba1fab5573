package app.diagnostics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Finds the current process name and caches it in a static field shared by all callers, builds a
 * process and thread tag from it, and moves work off the main thread. The lookup tries three
 * sources in order: the Android P Application call, ActivityThread through reflection, then the
 * running-process list matched by pid. When every source fails, the cache is reset to null, so the
 * next call tries all three again.
 */
public abstract class ProcessUtil {
    public static String cachedProcessName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // Application.getProcessName exists only from API 28 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = Application.getProcessName();
        }
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        try {
            ClassLoader loader = Application.class.getClassLoader();
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, loader);
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            // A result that is not a String counts as not found, so the lookup falls through to
            // the process list.
            cachedProcessName = result instanceof String ? ((String) result) : null;
        } catch (Throwable ex) {
            cachedProcessName = null;
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // The last source needs a Context; with a null context the method ends by returning null.
        if (null != context) {
            int myPid = Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != manager) {
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                if (null != processes) {
                    for (ActivityManager.RunningAppProcessInfo proc : processes) {
                        if (myPid == proc.pid) {
                            cachedProcessName = proc.processName;
                            return cachedProcessName;
                        }
                    }
                }
            }
        }
        cachedProcessName = null;
        return null;
    }

    public static String getThreadTag(Context context, Thread thread) {
        // The format is name(pid)#thread(id), for example "app:remote(1234)#worker(17)"; an
        // unresolved name prints as "null".
        return ProcessUtil.getProcessName(context)
                + "(" + Process.myPid() + ")#"
                + thread.getName() + "(" + thread.getId() + ")";
    }

    public static void runInBackground(final Runnable action, String name, boolean wait) {
        // Only the main thread starts a new thread; any other caller runs the action inline and
        // synchronously, and name and wait are ignored.
        final boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            Thread t = new Thread(action, name);
            t.start();
            if (wait) {
                try {
                    // Waits at most 4 seconds; on timeout the new thread keeps running and this
                    // method returns.
                    t.join(4000);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        } else {
            action.run();
        }
    }
}
