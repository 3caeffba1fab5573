/*
 * Callbacks a native adapter sends to its controller; each passes the adapter itself, so the
 * controller can tell which network's ad changed state.
 */
package callback;

import ads.adapter.BaseNativeAdapter;

/** Native in-game adapter -> controller callbacks. */
public interface AdAdapterCallback {
    void onReceiveAdSuccess(BaseNativeAdapter adapter);

    void onReceiveAdFailed(BaseNativeAdapter adapter, String error);

    void onShowAd(BaseNativeAdapter adapter);

    void onClickAd(BaseNativeAdapter adapter);

    void onCloseAd(BaseNativeAdapter adapter);

    void onBidPrice(BaseNativeAdapter adapter);
}
