// Stand-in for PubMatic OpenWrap's POBInterstitial: a full-screen ad (see POBFullscreenAd).
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.POBFullscreenAd;

public class POBInterstitial extends POBFullscreenAd {
    private POBInterstitialListener listener;

    public POBInterstitial(Context context, String pubId, int profileId, String adUnitId) {
        super(context, pubId, profileId, adUnitId);
    }

    public void setListener(POBInterstitialListener listener) {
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
            // Each click here also reports leaving the app; OpenWrap calls onAppLeaving only when
            // the click takes the user out of the app.
            listener.onAppLeaving(this);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) listener.onAdClosed(this);
    }

    public static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {
        }

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {
        }

        public void onAdFailedToShow(POBInterstitial ad, POBError error) {
        }

        public void onAdOpened(POBInterstitial ad) {
        }

        public void onAdClosed(POBInterstitial ad) {
        }

        public void onAdClicked(POBInterstitial ad) {
        }

        public void onAppLeaving(POBInterstitial ad) {
        }

        public void onAdExpired(POBInterstitial ad) {
        }

        public void onAdImpression(POBInterstitial ad) {
        }
    }
}
