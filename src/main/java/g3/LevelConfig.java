package g3;

/** Controller -> game callbacks of one zone. */
public interface LevelConfig {
    void onReceiveAdSuccess();

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onShowAdError(String error);
}
