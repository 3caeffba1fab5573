// Part of the Mintegral (MBridge) SDK stand-in: how the native handlers load and track one campaign, without any
// network. Once the SDK is started, a load for a non-empty unit id (and, for a bid load, a non-empty token) gives one
// campaign on the main thread; otherwise onAdLoadError. A registered view reports an impression once on screen and a
// click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

class NativeAds {
    private final Context context;
    private final String unitId;
    private NativeListener.NativeAdListener listener;
    private Campaign campaign;
    private boolean released;

    NativeAds(Map<String, Object> properties, Context context) {
        this.context = context;
        Object unit = properties == null ? null : properties.get("unit_id");
        this.unitId = unit == null ? null : String.valueOf(unit);
    }

    static Map<String, Object> properties(String placementId, String unitId) {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    void setListener(NativeListener.NativeAdListener l) {
        listener = l;
    }

    void load(boolean bid, String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || released) return;
            if (!MBridgeSDK.isInitialized()) {
                listener.onAdLoadError("Mintegral SDK is not initialized");
            } else if (TextUtils.isEmpty(unitId == null ? null : unitId.trim())) {
                listener.onAdLoadError("empty unit id");
            } else if (bid && TextUtils.isEmpty(token)) {
                listener.onAdLoadError("empty bid token");
            } else {
                String id = UUID.randomUUID().toString();
                // The real SDK fills campaigns from its ad server; here the texts are built from
                // the unit id, and the image is a plain grey 320x168 PNG in the cache dir, or an
                // empty url if writing it fails.
                campaign = new Campaign(id, "Ad " + unitId, "Sponsored content for " + unitId, "Install", imageFile(id));
                listener.onAdLoaded(Collections.singletonList(campaign), 0);
            }
        });
    }

    private String imageFile(String id) {
        try {
            File file = new File(context.getCacheDir(), "mbridge_" + id + ".png");
            Bitmap bitmap = Bitmap.createBitmap(320, 168, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    String creativeId() {
        return campaign == null ? "" : unitId + "_" + campaign.getId();
    }

    void register(View view, Campaign c) {
        if (view == null || c == null) return;
        final boolean[] impressed = {false};
        Runnable impression = () -> {
            if (impressed[0] || released) return;
            impressed[0] = true;
            if (listener != null) listener.onLoggingImpression(1);
        };
        view.setOnClickListener(v -> {
            if (!released && listener != null) listener.onAdClick(c);
        });
        if (view.isAttachedToWindow()) {
            impression.run();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    impression.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    void release() {
        released = true;
    }
}
