/*
 * Singleton whose lifecycle callbacks track the created activities, the top activity and a count
 * of started activities. The app turns background when that count falls to 0 and foreground when
 * an activity starts while background. Each change calls ActivityTracker and every listener;
 * coming back also records the seconds spent away. The state starts as background, so the first
 * started activity counts as entering the foreground, with lastGoBackDu 0.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.AppForeBackgroundListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import online.ActivityTracker;

/**
 * Follows the app's activities (registered as lifecycle callbacks by AppLaunchTask): keeps the
 * created activities and the one on top, and tells the listeners when the app as a whole goes to the
 * background (no started activity left) and comes back; the online-time clock
 * (online.ActivityTracker) is paused and resumed with it.
 */
public class ForegroundMonitor {

    private static final String TAG = "COM-ForegroundMonitor";
    private static volatile ForegroundMonitor instance;

    /**
     * Copy-on-write lists let a listener register or unregister while the callbacks are iterating,
     * without a ConcurrentModificationException.
     */
    private final List<AppForeBackgroundListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private Activity topAct;
    private int startedCount = 0;
    private boolean background = true;
    /**
     * 0 means the app has not gone to the background yet, so no duration is worked out.
     */
    private long backgroundSince = 0;
    private int lastGoBackDu = 0;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            topAct = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (background) {
                background = false;
                if (backgroundSince > 0) {
                    // Example: background at elapsedRealtime 100000 ms and started at 165500 ms
                    // gives 65 s, with integer division dropping the 500 ms. elapsedRealtime is
                    // unaffected by wall-clock changes.
                    lastGoBackDu = (int) ((SystemClock.elapsedRealtime() - backgroundSince) / 1000);
                }
                Logger2.LogD(TAG, "app enter foreground, was in background " + lastGoBackDu + " s");
                ActivityTracker.instance().inReFront();
                for (AppForeBackgroundListener l : listeners) {
                    l.onAppEnterForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming moves an activity to the top even if it was created earlier.
            topAct = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going negative when a stop arrives without a counted
            // start.
            if (startedCount > 0) {
                startedCount--;
            }
            // The !background check means a second stop at zero does not notify again.
            if (startedCount == 0 && !background) {
                background = true;
                backgroundSince = SystemClock.elapsedRealtime();
                Logger2.LogD(TAG, "app enter background");
                ActivityTracker.instance().inBackground();
                for (AppForeBackgroundListener l : listeners) {
                    l.onAppEnterBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (topAct == activity) {
                // Falls back to the most recently created remaining activity, which need not be
                // the one last resumed.
                topAct = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }
    };

    private ForegroundMonitor() {
    }

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static ForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundMonitor.class) {
                if (instance == null) {
                    instance = new ForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public Application.ActivityLifecycleCallbacks getCallbacks() {
        return callbacks;
    }

    public void registerAppForeBackground(AppForeBackgroundListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterAppForeBackground(AppForeBackgroundListener listener) {
        listeners.remove(listener);
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * Seconds the app spent in the background the last time it was there (0 before the first time).
     */
    public int getLastGoBackDu() {
        return lastGoBackDu;
    }

    public Activity getTopAct() {
        return topAct;
    }

    public List<Activity> getActivitiesList() {
        // A copy, so callers cannot change the tracked list.
        return new ArrayList<>(activities);
    }
}
