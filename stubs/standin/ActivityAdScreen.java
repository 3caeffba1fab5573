// Shared by the Maticoo and Moloco stand-ins: AdScreen's full-screen ad screen on the app's current activity, which
// is learned from the contexts the SDKs are given and from the application's activity lifecycle.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityAdScreen {
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean watching;

    public static synchronized void watch(Context context) {
        if (context instanceof Activity) current = new WeakReference<>((Activity) context);
        if (watching || context == null || !(context.getApplicationContext() instanceof Application)) return;
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { current = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (current.get() == a) current = new WeakReference<>(null); }
        });
    }

    public static synchronized Activity currentActivity() {
        Activity a = current.get();
        return a == null || a.isFinishing() ? null : a;
    }

    /** Shows the ad screen; false when there is no activity to show it on. */
    public static boolean show(String label, AdScreen.Events events) {
        Activity activity = currentActivity();
        if (activity == null) return false;
        AdScreen.show(activity, label, events);
        return true;
    }
}
