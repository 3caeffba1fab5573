// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAdLoadListener: the result of a load, with a code and message.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
