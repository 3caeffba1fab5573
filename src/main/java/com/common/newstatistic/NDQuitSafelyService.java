/*
 * Registers itself for memory callbacks on the application context and answers them by queuing a
 * send of the waiting events of every analytics instance.
 */
package com.common.newstatistic;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the statistics SDK holds when the app leaves the screen (its UI is hidden), while
 * the process is still alive. One per application context; start() is idempotent.
 */
class NDQuitSafelyService implements ComponentCallbacks2 {
    /**
     * Keyed by application context, or by the given context when it has none, so each app gets one
     * service.
     */
    private static final Map<Context, NDQuitSafelyService> instances = new HashMap<>();
    private final Context context;
    private boolean started;

    private NDQuitSafelyService(Context context) {
        this.context = context;
    }

    static NDQuitSafelyService getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            NDQuitSafelyService service = instances.get(appContext);
            if (service == null) {
                service = new NDQuitSafelyService(appContext);
                instances.put(appContext, service);
            }
            return service;
        }
    }

    synchronized void start() {
        if (!started) {
            started = true;
            context.registerComponentCallbacks(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN and every higher trim level, such as the background ones, trigger the flush;
        // the lower running-app levels do not.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            NDAnalyticsSDK.flushAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        NDAnalyticsSDK.flushAll();
    }
}
