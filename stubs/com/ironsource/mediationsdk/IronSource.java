// Stand-in for the ironSource SDK IronSource (demand-only API): loads instances without any network once
// IronSourceAds is initialized (else the load fails with INIT_FAILED); an empty instance id fails with NO_FILL. Events
// go, on the main thread, to the listeners set here; shown fullscreen ads play through at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.IronSourceAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static final Set<String> readyRewarded = new HashSet<>();
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();

    private static IronSourceError loadError(String instanceId) {
        if (!IronSourceAds.isInitialized()) {
            return new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "ironSource is not initialized");
        }
        if (TextUtils.isEmpty(instanceId == null ? null : instanceId.trim())) {
            return new IronSourceError(IronSourceError.ERROR_CODE_NO_FILL, "empty instance id");
        }
        return null;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        MAIN.post(() -> {
            IronSourceError error = loadError(instanceId);
            if (error == null) readyRewarded.add(instanceId);
            if (rewardedListener == null) return;
            if (error == null) rewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
            else rewardedListener.onRewardedVideoAdLoadFailed(instanceId, error);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    /**
     * onRewardedVideoAdClicked and onInterstitialAdClicked are never called in this stub, unlike
     * the ironSource SDK, which reports a tap on a shown ad.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        final boolean ready = readyRewarded.remove(instanceId);
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedListener;
            if (l == null) return;
            if (!ready) {
                l.onRewardedVideoAdShowFailed(instanceId,
                        new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ad loaded for " + instanceId));
                return;
            }
            l.onRewardedVideoAdOpened(instanceId);
            l.onRewardedVideoAdRewarded(instanceId);
            l.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        MAIN.post(() -> {
            IronSourceError error = loadError(instanceId);
            if (error == null) readyInterstitials.add(instanceId);
            if (interstitialListener == null) return;
            if (error == null) interstitialListener.onInterstitialAdReady(instanceId);
            else interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(instanceId,
                        new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ad loaded for " + instanceId));
                return;
            }
            l.onInterstitialAdOpened(instanceId);
            l.onInterstitialAdClosed(instanceId);
        });
    }

    /**
     * The size argument is ignored here, so each layout is the same plain frame, whereas the
     * ironSource SDK creates the banner at the given size.
     */
    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity);
    }

    /**
     * onBannerAdLeftApplication is never sent in this stub, while the ironSource SDK reports it
     * when a banner click takes the user out of the app.
     */
    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        MAIN.post(() -> {
            IronSourceError error = loadError(instanceId);
            if (layout == null) return;
            if (error != null) {
                if (layout.getBannerDemandOnlyListener() != null) {
                    layout.getBannerDemandOnlyListener().onBannerAdLoadFailed(instanceId, error);
                }
                return;
            }
            banners.put(instanceId, layout);
            layout.fill(instanceId);
            if (layout.getBannerDemandOnlyListener() != null) layout.getBannerDemandOnlyListener().onBannerAdLoaded(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) layout.removeAllViews();
    }

    /**
     * onResume and onPause have empty bodies in this stub, whereas the ironSource SDK uses these
     * calls to follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
