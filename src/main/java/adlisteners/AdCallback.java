package adlisteners;

/** Native in-game ad controller -> game callbacks. */
public interface AdCallback {
    void onReceiveAdSuccess();

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
