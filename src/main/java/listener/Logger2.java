package listener;

/** Controller -> game callbacks of one zone. */
public interface Logger2 {
    void onReceiveAdSuccess();

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onShowAdError(String error);
}
