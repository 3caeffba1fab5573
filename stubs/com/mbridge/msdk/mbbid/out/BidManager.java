// Stand-in for the Mintegral (MBridge) SDK BidManager: C2S bids and the buyer uid sent in S2S bid requests. No auction
// is run: once the SDK is started, a bid for a non-empty unit id gets a token "bid:<unit>:<uuid>" and the price 1000
// (1.00 USD eCPM x 1000) on the main thread; otherwise it fails. The buyer uid is made locally (empty before start).
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

import java.util.UUID;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params == null ? null : params.unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!MBridgeSDK.isInitialized()) {
                listener.onFailed("Mintegral SDK is not initialized");
            } else if (TextUtils.isEmpty(unitId == null ? null : unitId.trim())) {
                listener.onFailed("empty unit id");
            } else {
                listener.onSuccessed(new BidResponsed("bid:" + unitId + ":" + UUID.randomUUID(), "1000"));
            }
        });
    }

    public static String getBuyerUid(Context context) {
        return MBridgeSDK.isInitialized() ? "buyer:" + UUID.randomUUID() : "";
    }
}
