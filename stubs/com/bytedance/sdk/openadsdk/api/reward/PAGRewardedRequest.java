// Stand-in for the Pangle (PAG) SDK's PAGRewardedRequest: a load request; setAdString holds the bid response (adm) of a bidding load.
package com.bytedance.sdk.openadsdk.api.reward;

import android.content.Context;

public class PAGRewardedRequest {
    private String adString;

    public PAGRewardedRequest() {
    }

    public PAGRewardedRequest(Context context) {
    }

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
