// Stand-in for the Mintegral (MBridge) SDK MBBidInterstitialVideoHandler: an interstitial video loaded from a bid token
// (S2S payload), without any network; the SDK must be started and the unit id and token non-empty. Shown once, it
// plays through at once on the main thread.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBBidInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private String requestId = "";
    private boolean ready;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        handler.post(() -> {
            String unit = ids.getUnitId();
            if (!MBridgeSDK.isInitialized() || TextUtils.isEmpty(unit == null ? null : unit.trim()) || TextUtils.isEmpty(token)) {
                ready = false;
                if (listener != null) listener.onResourceLoadFail(ids, "SDK not initialized, empty unit id or empty token");
                return;
            }
            requestId = UUID.randomUUID().toString();
            ready = true;
            if (listener != null) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public void showFromBid() {
        final boolean canShow = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!canShow) {
                listener.onShowFail(ids, "no ad loaded");
                return;
            }
            // Nothing is displayed here, unlike the real full-screen player: every event fires in
            // one main-thread task and the reward always counts as earned.
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdCloseWithNIReward(ids, new RewardInfo(true));
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
