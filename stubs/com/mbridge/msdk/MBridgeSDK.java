// Stand-in for the Mintegral (MBridge) SDK MBridgeSDK: started once with an app id and app key (no network; an empty id
// or key fails), answering on the main thread; keeps the consent it is given.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    private static volatile boolean initialized;
    private static volatile Context appContext;
    private int consentStatus = -1;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.get(APP_ID)) || TextUtils.isEmpty(config.get(APP_KEY))) {
                if (listener != null) listener.onInitFail("empty app id or app key");
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return appContext;
    }
}
