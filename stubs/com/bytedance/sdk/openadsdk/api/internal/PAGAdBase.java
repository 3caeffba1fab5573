// Part of the Pangle (PAG) SDK stand-in: what every PAG ad shares. A load needs the SDK started and a placement id
// (and, with a bid response, a non-empty ad string); it reaches no network. The price info is the stand-in's fill
// price set with setStandInEcpm (eCPM, USD; 0 by default), or the price a bid response's "price" field holds.
package com.bytedance.sdk.openadsdk.api.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class PAGAdBase {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile double standInEcpm;
    protected final String placementId;
    protected final String adString;
    private final double ecpm;
    protected boolean ready = true;

    protected PAGAdBase(String placementId, String adString) {
        this.placementId = placementId;
        this.adString = adString;
        double price = standInEcpm;
        if (!TextUtils.isEmpty(adString)) {
            try {
                price = new JSONObject(adString).optDouble("price", price);
            } catch (Exception ignored) {
                // a bid response that is not JSON carries no price
            }
        }
        this.ecpm = price;
    }

    /** Stand-in only: the eCPM (USD) of the ads the stand-in fills; 0 by default. */
    public static void setStandInEcpm(double ecpm) {
        standInEcpm = ecpm;
    }

    /** The error of a load for this placement and ad string, or null when it can load. */
    public static PAGErrorModel check(String placementId, String adString, boolean bidding) {
        if (!PAGSdk.isInitSuccess()) return new PAGErrorModel(4001, "PAG SDK is not initialized");
        if (TextUtils.isEmpty(placementId == null ? null : placementId.trim())) return new PAGErrorModel(40006, "Invalid placement id");
        if (bidding && TextUtils.isEmpty(adString == null ? null : adString.trim())) return new PAGErrorModel(40021, "Empty ad string");
        return null;
    }

    protected abstract String format();

    public PAGRevenueInfo getPAGRevenueInfo() {
        return new PAGRevenueInfo(new PAGAdEcpmInfo("pangle", placementId, placementId, format(),
                TextUtils.isEmpty(adString) ? "waterfall" : "bidding", String.valueOf(ecpm)));
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", ecpm);
        return info;
    }

    public boolean isReady() {
        return ready;
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }
}
