// Stand-in for the Pangle (PAG) SDK's PAGInterstitialRequest: a load request; setAdString holds the bid response (adm) of a bidding load.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.content.Context;

public class PAGInterstitialRequest {
    private String adString;

    public PAGInterstitialRequest() {
    }

    public PAGInterstitialRequest(Context context) {
    }

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
