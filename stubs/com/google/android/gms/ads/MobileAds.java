// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds): initialization completes at once, on the main thread;
// an ad unit's mediation ad source is what setStandInMediation gave.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean initialized;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static final java.util.Map<String, String[]> mediation = new java.util.concurrent.ConcurrentHashMap<>();

    /** The app-wide request configuration (child-directed, under-age, rating) every request uses. */
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Stand-in only: the mediation ad source of an ad unit (what the AdMob console holds): adapter class and its parameter. */
    public static void setStandInMediation(String adUnitId, String adapterClassName, String parameter) {
        mediation.put(adUnitId, new String[]{adapterClassName, parameter});
    }

    static String[] standInMediation(String adUnitId) {
        return adUnitId == null ? null : mediation.get(adUnitId);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
