// Stand-in for the Moloco SDK's RewardedInterstitialAdShowListener: the show events of a rewarded ad, plus the
// video start/completion and the reward.
package com.moloco.sdk.publisher;

public interface RewardedInterstitialAdShowListener extends AdShowListener {
    void onUserRewarded(MolocoAd molocoAd);

    void onRewardedVideoStarted(MolocoAd molocoAd);

    void onRewardedVideoCompleted(MolocoAd molocoAd);
}
