package listener;

/** Controller -> game callbacks of one zone. */
public interface CryptoUtil {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
