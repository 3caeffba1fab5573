// Stand-in for the Pangle (PAG) SDK's PAGBiddingRequest: which ad exchange a bidding token is for.
package com.bytedance.sdk.openadsdk.api.bidding;

public class PAGBiddingRequest {
    private String adxId;

    public void setAdxId(String adxId) {
        this.adxId = adxId;
    }

    public String getAdxId() {
        return adxId;
    }
}
