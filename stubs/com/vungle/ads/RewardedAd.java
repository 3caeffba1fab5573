// Stand-in for the Vungle SDK's RewardedAd: a full-screen ad (see FullscreenAd) that rewards the viewer on close.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends FullscreenAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    @Override
    protected void onFinished() {
        if (adListener instanceof RewardedAdListener) ((RewardedAdListener) adListener).onAdRewarded(this);
    }
}
