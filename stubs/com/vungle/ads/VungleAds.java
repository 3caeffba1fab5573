// Stand-in for the Vungle SDK's VungleAds entry point: init marks the SDK ready (an empty app id fails) and
// getBiddingToken gives this install's bidder token (package name and a per-install id, Base64), no network.
package com.vungle.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.util.UUID;

public class VungleAds {
    private static volatile boolean initialized;

    public static void init(Context context, String appId, final InitializationListener listener) {
        final boolean ok = context != null && !TextUtils.isEmpty(appId == null ? null : appId.trim());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = ok;
                if (listener == null) return;
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onError(new VungleError(VungleError.SDK_NOT_INITIALIZED, "Invalid app id"));
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getBiddingToken(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("vungle_standin", Context.MODE_PRIVATE);
        String id = sp.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("install_id", id).apply();
        }
        String raw = "{\"app\":\"" + context.getPackageName() + "\",\"id\":\"" + id + "\",\"ts\":" + System.currentTimeMillis() + "}";
        return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
    }
}
