// Stand-in for the Pangle (PAG) SDK's PAGBidCallback: the result of PAGSdk.getBiddingToken.
package com.bytedance.sdk.openadsdk.api.init;

public interface PAGBidCallback {
    void onBiddingTokenCollected(String token);

    void onBiddingTokenFailed(PAGBidError error);
}
