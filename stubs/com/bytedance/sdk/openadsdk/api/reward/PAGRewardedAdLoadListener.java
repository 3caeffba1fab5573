// Stand-in for the Pangle (PAG) SDK's PAGRewardedAdLoadListener: the result of a load, with a code and message.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(int code, String message);
}
