// Stand-in for the Moloco SDK's InterstitialAdShowListener: the show events of an interstitial.
package com.moloco.sdk.publisher;

public interface InterstitialAdShowListener extends AdShowListener {
}
