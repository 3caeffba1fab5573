/*
 * Static notification points for interstitial ad events (ready, failed, start, end, click, closed,
 * impression), each taking the interstitial listener and the ad. Every body is empty, so a call
 * returns at once without touching the listener or the ad.
 */
package app.ad.events;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;

public final class InterstitialCallbacks {
    /**
     * The listener is never read, so passing null raises nothing here; only the ad carries a
     * non-null annotation.
     */
    public static void notifyInterstitialReady(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    public static void notifyInterstitialFailed(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    public static void notifyInterstitialStart(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    /**
     * Unlike the custom layout and native groups, this group has an end event, matching the reward
     * group.
     */
    public static void notifyInterstitialEnd(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    public static void notifyInterstitialClick(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    public static void notifyInterstitialClosed(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }

    public static void notifyInterstitialImpression(FiveAdInterstitialEventListener eventListener, @NonNull FiveAdInterstitial interstitialAd) {
    }
}
