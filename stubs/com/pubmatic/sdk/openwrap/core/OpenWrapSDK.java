// Stand-in for PubMatic OpenWrap's OpenWrapSDK: initialize (an empty publisher id fails), with no network. The
// stand-in has no bidder, so its client-side bids are at the price set with setStandInBidPrice (eCPM; 0, the default,
// means no bid).
package com.pubmatic.sdk.openwrap.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;

public class OpenWrapSDK {
    public interface InitListener {
        void onSuccess();

        void onFailure(POBError error);
    }

    private static volatile boolean initialized;
    private static volatile double standInBidPrice;

    public static void initialize(Context context, final String publisherId, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean ok = !TextUtils.isEmpty(publisherId == null ? null : publisherId.trim());
                initialized = initialized || ok;
                if (listener == null) return;
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(new POBError(POBError.INVALID_CONFIG, "Empty publisher id"));
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Stand-in only: the eCPM of the client-side bids; 0 = no bid. */
    public static void setStandInBidPrice(double price) {
        standInBidPrice = price;
    }

    public static double getStandInBidPrice() {
        return standInBidPrice;
    }
}
