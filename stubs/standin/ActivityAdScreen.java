// Shared by the Maticoo and Moloco stand-ins: the full-screen ad screen, a dialog on the app's current activity
// holding the ad (a tap on it is a click) and a close button that ends it. The current activity is learned from the
// contexts the SDKs are given and from the application's activity lifecycle.
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ActivityAdScreen {
    public interface Events {
        void onShown();

        void onClick();

        void onClose();
    }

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
    public static boolean show(String label, final Events events) {
        Activity activity = currentActivity();
        if (activity == null) return false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText(label);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> events.onClick());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTag("close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> events.onClose());
        dialog.show();
        events.onShown();
        return true;
    }
}
