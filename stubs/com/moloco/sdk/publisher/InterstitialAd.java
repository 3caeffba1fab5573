// Stand-in for the Moloco SDK's InterstitialAd: a full-screen ad (see FullscreenAd) made by Moloco.createInterstitial.
package com.moloco.sdk.publisher;

public class InterstitialAd extends FullscreenAd<InterstitialAdShowListener> {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }
}
