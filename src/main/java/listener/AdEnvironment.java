/*
 * Callbacks an interstitial adapter raises toward the controller; every method passes the
 * reporting adapter itself, so one listener can serve several interstitial adapters at once.
 */
package listener;

import ads.adapter.BaseInterstitialAdapter;

/** Interstitial adapter -> controller callbacks. */
public interface AdEnvironment {
    void onReceiveAdSuccess(BaseInterstitialAdapter adapter);

    void onReceiveAdFailed(BaseInterstitialAdapter adapter, String error);

    void onShowAd(BaseInterstitialAdapter adapter);

    void onClickAd(BaseInterstitialAdapter adapter);

    void onCloseAd(BaseInterstitialAdapter adapter);

    void onBidPrice(BaseInterstitialAdapter adapter);
}
