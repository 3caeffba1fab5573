package listener;

/** Controller -> game callbacks of the full-screen zones (video, interstitial), keyed by adzCode. */
public interface AdCallback2 {
    void onAdLoad(String adzCode);

    void onAdLoadFailed(String adzCode, String error);

    void onShowAd(String adzCode);

    void onClickAd(String adzCode);

    void onCloseAd(String adzCode);

    void onVideoCompleted(String adzCode);

    void onVideoRewarded(String adzCode, String error);

    /** The answer to one show attempt. */
    interface TryShowListener {
        void onTryShowResult(String adzCode, boolean success, String error, double ecpm);
    }
}
