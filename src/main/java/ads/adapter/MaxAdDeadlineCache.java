/*
 * Tracks one AppLovin MAX ad (app open, interstitial or rewarded) while it loads, and removes its
 * cache entry if the load fails or runs past a deadline. Each constructor stores the key, posts a
 * 50-second deadline runnable on the main looper, then sets the matching load listener. A
 * successful load cancels the deadline, keeps the MaxAd and sets isLoadAds. A failure, a null ad
 * or the deadline instead passes adsKey to ConfigStore.removeMaxAds. Once the deadline fires,
 * isDeadLine makes every later load callback return early, so a late load is never recorded.
 */
package ads.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * 超时广告实例：广告加载失败或超过期限未加载时，从缓存中移除（ConfigStore.removeMaxAds(adsKey)）。
 */
public class MaxAdDeadlineCache implements MaxAdReviewListener{

    private final String TAG = "MaxTimeOutAds ";
    /**
     * 1000 * 50 = 50,000 ms, so the entry is dropped 50 seconds after construction unless a load
     * result arrives first.
     */
    private final int DEADLINE_TIMEOUT = 1000 * 50;
    /**
     * Only the deadline runnable sets this and nothing resets it, so an instance that has expired
     * stays expired.
     */
    private boolean isDeadLine;

    private String adsKey = "";
    /**
     * Bound to the main looper, so the deadline runnable runs on the main thread, where the MAX
     * listeners are expected to be called too.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MaxAppOpenAd mMaxAppOpenAd;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd mRewardedAd;
    /**
     * True only after a non-null load result that beats the deadline; a later failure callback
     * sets it back to false.
     */
    private boolean isLoadAds = false;
    private MaxAdReviewListener maxAdReviewListener;
    /**
     * Starts as the wall-clock milliseconds at construction, stored as a double, until
     * setStartRotaRequestTime overwrites it.
     */
    private double startRotaRequestTime = System.currentTimeMillis();

    private MaxAd adInfo;
    private String creativeId;

    /**
     * Only the two load outcomes act on this instance; the display, hide and click callbacks just
     * log.
     */
    private MaxAdListener hotSplashListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(@NonNull MaxAd maxAd) {
            log("onAdLoaded hotSplashListener isDeadLine " + isDeadLine + maxAd);
            // A load that lands after the deadline is ignored, because the cache entry has already
            // been removed.
            if (isDeadLine) return;
            onAdCache(maxAd);
        }

        @Override
        public void onAdDisplayed(@NonNull MaxAd maxAd) {
            log("onAdDisplayed");
        }

        @Override
        public void onAdHidden(@NonNull MaxAd maxAd) {
            log("onAdHidden");
        }

        @Override
        public void onAdClicked(@NonNull MaxAd maxAd) {
            log("onAdClicked");
        }

        @Override
        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
            log("onAdLoadFailed hotSplashListener maxError " + maxError + " isDeadLine " + isDeadLine);
            if (isDeadLine) return;
            onAdCacheFail();
        }

        @Override
        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
            log("onAdDisplayFailed");
        }
    };

    private MaxAdListener intListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(@NonNull MaxAd maxAd) {
            log("onAdLoaded intListener isDeadLine " + isDeadLine + " maxAd " + maxAd);
            if (isDeadLine) return;
            onAdCache(maxAd);
        }

        @Override
        public void onAdDisplayed(@NonNull MaxAd maxAd) {
            log("onAdDisplayed");
        }

        @Override
        public void onAdHidden(@NonNull MaxAd maxAd) {
            log("onAdHidden");
        }

        @Override
        public void onAdClicked(@NonNull MaxAd maxAd) {
            log("onAdClicked");
        }

        @Override
        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
            log("onAdLoadFailed intListener isDeadLine " + isDeadLine);
            if (isDeadLine) return;
            onAdCacheFail();
        }

        @Override
        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
            log("onAdDisplayFailed");
        }
    };

    /**
     * The rewarded listener handles loading exactly as the other two do; onUserRewarded only logs.
     */
    private MaxRewardedAdListener videoListener = new MaxRewardedAdListener() {
        @Override
        public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
            log("onUserRewarded");
        }

        @Override
        public void onAdLoaded(@NonNull MaxAd maxAd) {
            log("onAdLoaded videoListener isDeadLine " + isDeadLine + " maxAd " + maxAd);
            if (isDeadLine) return;
            onAdCache(maxAd);
        }

        @Override
        public void onAdDisplayed(@NonNull MaxAd maxAd) {
            log("onAdDisplayed");
        }

        @Override
        public void onAdHidden(@NonNull MaxAd maxAd) {
            log("onAdHidden");
        }

        @Override
        public void onAdClicked(@NonNull MaxAd maxAd) {
            log("onAdClicked");
        }

        @Override
        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
            log("onAdLoadFailed videoListener isDeadLine " + isDeadLine);
            if (isDeadLine) return;
            onAdCacheFail();
        }

        @Override
        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
            log("onAdDisplayFailed");
        }
    };

    /**
     * Field initializers, including deanLineTimeOutRunnable below, run before this body, so the
     * runnable posted here is never null. The timer starts before setListener, which means the 50
     * seconds count from construction.
     */
    public MaxAdDeadlineCache(@NonNull String adsKey, MaxAppOpenAd appOpenAd) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey + " mMaxAppOpenAd：" + appOpenAd);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        this.mMaxAppOpenAd = appOpenAd;
        mMaxAppOpenAd.setListener(hotSplashListener);
    }

    /**
     * 广告加载成功后保存广告信息，广告为空时从缓存中移除
     */
    private void onAdCache(MaxAd adInfo) {
        log("onAdCache adInfo " + adInfo);
        // The deadline is cancelled first so that it cannot later remove an entry that has now
        // loaded.
        removeDeadLineTimeOutRunnable();
        // A null ad is treated like a failure for the cache, but isLoadAds keeps whatever value it
        // had.
        if (adInfo == null){
            removeCacheInstance();
        }else{
            this.adInfo = adInfo;
            isLoadAds = true;
        }
    }

    private void onAdCacheFail() {
        log("onAdCacheFail");
        // Cancelling here stops the deadline from calling removeCacheInstance a second time for
        // the same key.
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    private void removeCacheInstance(){
        log("removeCacheInstance ");
        ConfigStore.removeMaxAds(adsKey);
    }

    private void putDeadLineTimeOutRunnable() {
        handler.postDelayed(deanLineTimeOutRunnable, DEADLINE_TIMEOUT);
    }

    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        // This removes only pending posts of this same Runnable object, so it has no effect on
        // other instances' deadlines.
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    /**
     * The creative ID is always stored, and it is forwarded only if setMaxAdReviewListener has
     * supplied a listener.
     */
    @Override
    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
        setCreativeId(creativeId);
        if (maxAdReviewListener != null) {
            maxAdReviewListener.onCreativeIdGenerated(creativeId, maxAd);
        }
    }

    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            // The flag is raised before the removal, so any load callback that comes after this
            // point returns without touching state.
            isDeadLine = true;
            removeCacheInstance();
        }
    };

    /**
     * Same order as the app-open constructor: the deadline is posted before intListener is
     * attached.
     */
    public MaxAdDeadlineCache(@NonNull String adsKey, MaxInterstitialAd interstitialAd) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey + " interstitialAd：" + interstitialAd);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        this.interstitialAd = interstitialAd;
        this.interstitialAd.setListener(intListener);
    }

    /**
     * Same order again: the deadline is posted, then videoListener is set on the rewarded ad.
     */
    public MaxAdDeadlineCache(@NonNull String adsKey, MaxRewardedAd maxRewardedAd) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey + " rewardedAd：" + maxRewardedAd);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        mRewardedAd = maxRewardedAd;
        mRewardedAd.setListener(videoListener);
    }

    /**
     * Stays null until a non-null ad loads before the deadline.
     */
    public MaxAd getAdInfo() { return adInfo; }

    /**
     * Whether the ad has been loaded
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public MaxAppOpenAd getMaxAppOpenAd() {
        return mMaxAppOpenAd;
    }

    public MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public MaxRewardedAd getRewardedAd() {
        return mRewardedAd;
    }

    public void setMaxAdReviewListener(MaxAdReviewListener maxAdReviewListener) {
        this.maxAdReviewListener = maxAdReviewListener;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Overwrites the value captured at construction.
     */
    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    private void log(String s) {
    }
}
