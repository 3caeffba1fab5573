// Stand-in for the Vungle SDK's InterstitialAdListener: the BaseAdListener callbacks of a interstitial ad.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
