package callback;

import ads.adapter.AbstractBannerAd;

/** Banner adapter -> controller callbacks. */
public interface AdCallback3 {
    void onReceiveAdSuccess(AbstractBannerAd adapter);

    void onReceiveAdFailed(AbstractBannerAd adapter, String error);

    /** The banner found no fill within its 60 s deadline. */
    void onReceiveAdFailDeadLineTimeOut(AbstractBannerAd adapter);

    /** An exploring banner did not show within 3 s. */
    void onExploreTimeOut(AbstractBannerAd adapter);

    void onBidPrice(AbstractBannerAd adapter);

    void onShowAd(AbstractBannerAd adapter);

    void onClickAd(AbstractBannerAd adapter);

    void onCloseAd(AbstractBannerAd adapter);
}
