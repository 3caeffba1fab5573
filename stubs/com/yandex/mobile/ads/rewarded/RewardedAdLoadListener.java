// Stand-in for Yandex Mobile Ads' RewardedAdLoadListener: the result of RewardedAdLoader.loadAd.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
