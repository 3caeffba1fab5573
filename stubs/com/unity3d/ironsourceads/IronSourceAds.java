// Stand-in for the ironSource Ads SDK IronSourceAds: starts the demand-only SDK for an app key (no network; an empty
// key fails), always answering later on the main thread; keeps the consent and meta data it is given.
package com.unity3d.ironsourceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.Map;

public class IronSourceAds {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    private static volatile boolean initialized;
    private static volatile Boolean consent;
    private static final Map<String, String> metaData = new HashMap<>();

    public static void init(Context context, InitRequest request, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request == null || TextUtils.isEmpty(request.getAppKey())) {
                if (listener != null) {
                    listener.onInitFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "empty app key"));
                }
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static Boolean getConsent() {
        return consent;
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static synchronized String getMetaData(String key) {
        return metaData.get(key);
    }
}
