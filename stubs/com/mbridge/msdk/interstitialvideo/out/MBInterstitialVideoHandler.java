// Stand-in for the Mintegral (MBridge) SDK MBInterstitialVideoHandler: an interstitial video for a unit, loaded without
// any network once the SDK is started (an empty unit id fails); shown once, it plays through at once on the main thread.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private String requestId = "";
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            String unit = ids.getUnitId();
            if (!MBridgeSDK.isInitialized() || TextUtils.isEmpty(unit == null ? null : unit.trim())) {
                ready = false;
                if (listener != null) listener.onVideoLoadFail(ids, MBridgeSDK.isInitialized() ? "empty unit id" : "SDK not initialized");
                return;
            }
            requestId = UUID.randomUUID().toString();
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public void show() {
        final boolean canShow = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!canShow) {
                listener.onShowFail(ids, "no ad loaded");
                return;
            }
            // Unlike the real SDK, which plays the video full screen and reports these events as
            // the user watches and closes it, this stub displays nothing and fires them all at
            // once, always with a granted reward.
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdCloseWithIVReward(ids, new RewardInfo(true));
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
