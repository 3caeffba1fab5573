package g3;

import ads.adapter.JsonUtil;

/** Icon adapter (ads.adapter.JsonUtil) -> controller callbacks. */
public interface AdsTestConfig {
    void onReceiveAdSuccess(JsonUtil adapter);

    void onReceiveAdFailed(JsonUtil adapter, String error);

    void onShowAd(JsonUtil adapter);

    void onClickAd(JsonUtil adapter);

    void onCloseAd(JsonUtil adapter);

    void onBidPrice(JsonUtil adapter);
}
