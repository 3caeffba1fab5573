// Stand-in for the Mintegral (MBridge) SDK BidResponsed: one C2S bid (token to load with, price as eCPM x 1000) that
// keeps the win or loss notice it gets.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String bidToken;
    private final String price;
    /** The auction result told, null until then. */
    public Boolean won;

    public BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
        won = Boolean.TRUE;
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        won = Boolean.FALSE;
    }
}
