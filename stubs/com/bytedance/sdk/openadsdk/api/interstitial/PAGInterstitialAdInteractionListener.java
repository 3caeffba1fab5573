// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAdInteractionListener: the show events.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
