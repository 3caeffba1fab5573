/*
 * Holds one TradPlus interstitial or reward instance under its cache key and records its load
 * state from the SDK callbacks. A load success stores the ad info and sets the ready flag. A load
 * failure removes the entry from TradPlusAdCache and destroys the instance. The show-time
 * callbacks are empty here, so only load results change this object while it is parked.
 */
package ads.adapter;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

/**
 * A parked TradPlus instance (interstitial or reward) that is still loading. It listens to the load itself, so the
 * next request for its key knows whether it is ready (isLoadAds, getAdInfo); a failed load drops it from
 * TradPlusAdCache. The adapter that takes it over sets its own listener again.
 */
public class CachedTradPlusAd implements RewardAdListener {
    /**
     * Cache key; onAdFailed uses it to find and remove this entry.
     */
    private final String key;
    private final TPInterstitial tpInterstitial;
    private final TPReward tpReward;
    /**
     * Volatile so that a write from the SDK callback is visible to whichever thread reads the
     * flag.
     */
    private volatile boolean loadAds;
    private volatile TPAdInfo adInfo;
    /**
     * Stored for the adapter that takes the ad over; this class only keeps the value.
     */
    private double startRotaRequestTime;

    public CachedTradPlusAd(String key, TPInterstitial tpInterstitial) {
        this.key = key;
        this.tpInterstitial = tpInterstitial;
        this.tpReward = null;
        // The interstitial listener type differs from RewardAdListener, so an anonymous listener
        // relays its load and failure events to this object's own handlers and ignores the rest.
        tpInterstitial.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(TPAdInfo info) { CachedTradPlusAd.this.onAdLoaded(info); }
            public void onAdFailed(TPAdError error) { CachedTradPlusAd.this.onAdFailed(error); }
            public void onAdImpression(TPAdInfo info) { }
            public void onAdClicked(TPAdInfo info) { }
            public void onAdClosed(TPAdInfo info) { }
            public void onAdVideoStart(TPAdInfo info) { }
            public void onAdVideoEnd(TPAdInfo info) { }
            public void onAdVideoError(TPAdInfo info, TPAdError error) { }
        });
    }

    public CachedTradPlusAd(String key, TPReward tpReward) {
        this.key = key;
        this.tpInterstitial = null;
        this.tpReward = tpReward;
        tpReward.setAdListener(this);
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    public TPAdInfo getAdInfo() {
        return adInfo;
    }

    public TPInterstitial getTpInterstitial() {
        return tpInterstitial;
    }

    public TPReward getTpReward() {
        return tpReward;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    @Override
    public void onAdLoaded(TPAdInfo info) {
        adInfo = info;
        loadAds = true;
    }

    @Override
    public void onAdFailed(TPAdError error) {
        // Removes the entry only when the cache still maps the key to this instance, so a newer ad
        // parked under the same key is not dropped by an old failure.
        if (TradPlusAdCache.getTradplusAds(key) == this) {
            TradPlusAdCache.removeTradplusAds(key);
        }
        // Exactly one of the two is non-null, depending on which constructor built the object.
        if (tpInterstitial != null) tpInterstitial.onDestroy();
        if (tpReward != null) tpReward.onDestroy();
    }

    public void onAdImpression(TPAdInfo info) { }

    public void onAdClicked(TPAdInfo info) { }

    public void onAdClosed(TPAdInfo info) { }

    public void onAdVideoStart(TPAdInfo info) { }

    public void onAdVideoEnd(TPAdInfo info) { }

    public void onAdVideoError(TPAdInfo info, TPAdError error) { }

    public void onAdReward(TPAdInfo info) { }
}
