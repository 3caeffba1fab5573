package g3;

/** Controller -> game callbacks of one zone. */
public interface CollaspBannerCallback {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
