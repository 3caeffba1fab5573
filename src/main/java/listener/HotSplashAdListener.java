/*
 * Callbacks a hot splash adapter raises toward the controller, each carrying the adapter so a
 * single listener can handle several of them.
 */
package listener;

import adapter.HotSplashAdapter;

/** Hot splash adapter -> controller callbacks. */
public interface HotSplashAdListener {
    void onReceiveAdSuccess(HotSplashAdapter adapter);

    void onReceiveAdFailed(HotSplashAdapter adapter, String error);

    void onShowAd(HotSplashAdapter adapter);

    void onClickAd(HotSplashAdapter adapter);

    void onCloseAd(HotSplashAdapter adapter);

    void onBidPrice(HotSplashAdapter adapter);
}
