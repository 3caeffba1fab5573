package g3;

import ads.adapter.CollaspBannerAdapter;

/** Collapsible banner adapter -> controller callbacks. */
public interface CollaspBannerAdapterListener {
    void onReceiveAdSuccess(CollaspBannerAdapter adapter);

    void onReceiveAdFailed(CollaspBannerAdapter adapter, String error);

    void onShowAd(CollaspBannerAdapter adapter);

    void onClickAd(CollaspBannerAdapter adapter);

    void onCloseAd(CollaspBannerAdapter adapter);

    void onBidPrice(CollaspBannerAdapter adapter);
}
