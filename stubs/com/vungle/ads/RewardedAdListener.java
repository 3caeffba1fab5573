// Stand-in for the Vungle SDK's RewardedAdListener: the BaseAdListener callbacks plus the reward.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
