// Stand-in for the Moloco SDK's RewardedInterstitialAd: a full-screen ad (see FullscreenAd) whose video starts when
// shown and completes and rewards the viewer when closed.
package com.moloco.sdk.publisher;

public class RewardedInterstitialAd extends FullscreenAd<RewardedInterstitialAdShowListener> {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onStarted(RewardedInterstitialAdShowListener listener) {
        if (listener != null) listener.onRewardedVideoStarted(ad);
    }

    @Override
    protected void onFinished(RewardedInterstitialAdShowListener listener) {
        if (listener != null) {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad);
        }
    }
}
