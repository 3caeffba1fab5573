// Stand-in for the InMobi SDK entry class: started once with an account id (no network; an empty id fails), the
// age-restriction flag, and the bid token of an S2S request (made locally; empty before the SDK is started).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class InMobiSdk {
    private static volatile boolean initialized;
    private static volatile boolean ageRestricted;
    private static volatile JSONObject consent;

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        consent = consentObject;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(accountId == null ? null : accountId.trim())) {
                if (listener != null) listener.onInitializationComplete(new Error("Invalid account id"));
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static void setIsAgeRestricted(boolean restricted) {
        ageRestricted = restricted;
    }

    public static boolean isAgeRestricted() {
        return ageRestricted;
    }

    public static String getToken(Map<String, String> extras, String keywords) {
        if (!initialized) return "";
        String tp = extras == null ? null : extras.get("tp");
        return (tp == null ? "" : tp + ":") + UUID.randomUUID();
    }
}
