// Stand-in for Amazon Publisher Services DTBAdRequest: a bid request for the set slot, answered on the main thread
// without any network. No auction is run: a registered app with a non-empty slot gets one bid with the price point
// "p1000" (1.00 USD eCPM, as price x 1000 after the last 'p'); otherwise the request fails.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes == null ? new DTBAdSize[0] : sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "APS is not registered"));
                return;
            }
            String slot = sizes.length == 0 ? null : sizes[0].getSlotUUID();
            if (TextUtils.isEmpty(slot == null ? null : slot.trim())) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "no slot uuid"));
                return;
            }
            String crid = UUID.randomUUID().toString();
            callback.onSuccess(new DTBAdResponse(slot, crid, "p1000", "bid:" + slot + ":" + crid));
        });
    }
}
