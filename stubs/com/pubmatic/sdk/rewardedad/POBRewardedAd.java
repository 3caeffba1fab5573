// Stand-in for PubMatic OpenWrap's POBRewardedAd: a full-screen ad (see POBFullscreenAd) that rewards the viewer
// when closed.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.POBFullscreenAd;
import com.pubmatic.sdk.openwrap.core.POBReward;

public class POBRewardedAd extends POBFullscreenAd {
    private POBRewardedAdListener listener;

    private POBRewardedAd(Context context, String pubId, int profileId, String adUnitId) {
        super(context, pubId, profileId, adUnitId);
    }

    public static POBRewardedAd getRewardedAd(Context context, String pubId, int profileId, String adUnitId) {
        return context == null ? null : new POBRewardedAd(context, pubId, profileId, adUnitId);
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceived() {
        if (listener != null) listener.onAdReceived(this);
    }

    @Override
    protected void onFailedToLoad(POBError error) {
        if (listener != null) listener.onAdFailedToLoad(this, error);
    }

    @Override
    protected void onFailedToShow(POBError error) {
        if (listener != null) listener.onAdFailedToShow(this, error);
    }

    @Override
    protected void onOpened() {
        if (listener != null) {
            listener.onAdOpened(this);
            listener.onAdImpression(this);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
            listener.onAppLeaving(this);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            // Every close grants a fixed reward of 1 "reward" in this stub, before onAdClosed and
            // whether or not the ad was watched through; OpenWrap grants the ad unit's own reward
            // once the viewer earns it.
            listener.onReceiveReward(this, new POBReward("reward", 1));
            listener.onAdClosed(this);
        }
    }

    public static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdExpired(POBRewardedAd ad) {
        }

        public void onAdImpression(POBRewardedAd ad) {
        }

        public void onReceiveReward(POBRewardedAd ad, POBReward reward) {
        }
    }
}
