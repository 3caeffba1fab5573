// Stand-in for Yandex Mobile Ads' RewardedAd: a rewarded ad loaded by RewardedAdLoader; show() presents it full-screen
// (see FullScreenAd) and rewards the viewer when it is closed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.internal.FullScreenAd;

public class RewardedAd extends FullScreenAd {
    private RewardedAdEventListener listener;

    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        present(activity);
    }

    @Override
    protected void onShown() {
        if (listener != null) listener.onAdShown();
    }

    @Override
    protected void onFailedToShow(AdError error) {
        if (listener != null) listener.onAdFailedToShow(error);
    }

    @Override
    protected void onImpression(ImpressionData data) {
        if (listener != null) listener.onAdImpression(data);
    }

    @Override
    protected void onClicked() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    protected void onDismissed() {
        if (listener != null) {
            // Each dismissal here grants a fixed Reward of 1 of type "reward" just before
            // onAdDismissed; the real SDK reports the reward configured for the ad unit, and only
            // once the viewer has earned it.
            listener.onRewarded(new Reward(1, "reward"));
            listener.onAdDismissed();
        }
    }

    public String getInfo() {
        return "AdInfo{adUnitId=" + adUnitId + "}";
    }
}
