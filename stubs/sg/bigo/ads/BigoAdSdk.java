// Stand-in for the Bigo Ads SDK entry class: started once with an app id (no network); the listener is told on the
// main thread. An empty app id leaves the SDK unstarted.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static volatile boolean initialized;
    private static volatile Context appContext;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.getAppId())) {
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitialized();
        });
    }

    /** The context the SDK was started with; its own views are built with it. */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
