// Stand-in for Amazon Publisher Services AdRegistration: registers the app key once (no network).
package com.amazon.device.ads;

import android.content.Context;
import android.text.TextUtils;

public class AdRegistration {
    private static AdRegistration instance;
    private static String appKey;

    private AdRegistration() {
    }

    public static synchronized AdRegistration getInstance(String key, Context context) {
        if (TextUtils.isEmpty(key == null ? null : key.trim())) {
            throw new IllegalArgumentException("APS app key is empty");
        }
        appKey = key;
        if (instance == null) instance = new AdRegistration();
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static String getAppKey() {
        return appKey;
    }
}
