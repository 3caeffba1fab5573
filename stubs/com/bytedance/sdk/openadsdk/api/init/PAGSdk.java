// Stand-in for the Pangle (PAG) SDK's PAGSdk entry point, with no network: init needs an app id (and keeps the
// config's privacy values); getBiddingToken gives this install's token for the request's exchange (Base64 of the
// package, app id, a per-install id and the privacy values) once the SDK is started.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.openadsdk.api.bidding.PAGBiddingRequest;

import java.util.UUID;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static volatile PAGConfig config;

    public static String getSDKVersion() {
        return "7.1.0.0";
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static PAGConfig getConfig() {
        return config;
    }

    /**
     * The context argument is never read here, while Pangle's init uses it to start the SDK.
     */
    public static void init(Context context, final PAGConfig pagConfig, final PAGInitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pagConfig == null || TextUtils.isEmpty(pagConfig.getAppId() == null ? null : pagConfig.getAppId().trim())) {
                    if (callback != null) callback.fail(4000, "Invalid app id");
                    return;
                }
                config = pagConfig;
                if (callback != null) callback.success();
            }
        });
    }

    public static void getBiddingToken(final Context context, final PAGBiddingRequest request, final PAGBidCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                PAGConfig c = config;
                if (c == null || context == null) {
                    callback.onBiddingTokenFailed(new PAGBidError(4001, "PAG SDK is not initialized"));
                    return;
                }
                SharedPreferences sp = context.getSharedPreferences("pag_standin", Context.MODE_PRIVATE);
                String id = sp.getString("install_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("install_id", id).apply();
                }
                // The token is JSON built on the device from the config and a stored per-install
                // id, where Pangle hands back a token made by its SDK.
                String raw = "{\"app\":\"" + context.getPackageName() + "\",\"appId\":\"" + c.getAppId() + "\",\"id\":\"" + id
                        + "\",\"adx\":\"" + (request == null ? "" : request.getAdxId()) + "\",\"gdpr\":" + c.getGDPRConsent()
                        + ",\"coppa\":" + c.getChildDirected() + "}";
                callback.onBiddingTokenCollected(Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP));
            }
        });
    }
}
