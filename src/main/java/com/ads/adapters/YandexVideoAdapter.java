/*
 * Adapts Yandex Mobile Ads rewarded ads to the framework's VideoAdapter contract. A request reads
 * the placement id, initializes the SDK through YandexInitManager, and loads on the UI thread. The
 * shared load listener stores the ad and attaches the event listener. That listener reports video
 * start once per show, and reports completion and reward from onRewarded. If the online switch is
 * set and the view lasted long enough, it can also report them on dismiss. hasRewarded, isShow and
 * videoStartTime are reset or set per show and shared between these callbacks.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import config.AdConfig2;
import config.AdzConfig3;
import ads.adapter.VideoAdapter;
import listener.VideoAdListener;
import app.ads.DauLogger;

@Keep
public class YandexVideoAdapter extends VideoAdapter {
    /**
     * The same platform id as YandexInterstitialAdapter, and listed in YandexSdkAdapter.PLAT_IDS.
     */
    public static final int ADPLAT_ID = 844;
    /**
     * An online config key. Any non-empty value enables the dismiss-time reward in
     * rewardByDismiss.
     */
    public static final String REWARD_KEY = "open_platform_reward";
    private RewardedAd rewardedAd;
    /**
     * This starts at construction time and is reset when a show is first reported, so
     * showTimeEnough measures from the show rather than from creation.
     */
    public long videoStartTime = System.currentTimeMillis();
    /**
     * The minimum view time, in milliseconds, for a dismiss to earn the reward.
     */
    public static final int VIDEO_COMPLET_TIME = 15000;
    /** Set once this show has rewarded; cleared when a show starts. */
    public boolean hasRewarded = false;
    /**
     * Lets whichever of onAdShown and onAdImpression comes first report the video start. It is
     * cleared before each show.
     */
    private boolean isShow;

    public YandexVideoAdapter(Context context, AdConfig2 ap, AdzConfig3 pc, VideoAdListener adListener) {
        super(context, ap, pc, adListener);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Yandex Video " + msg);
    }

    // An online config switch lets a long enough view earn the reward on dismiss
    private boolean rewardByDismiss() {
        String str = com.common.common.OnlineConfig.getOnlineConfigParams(REWARD_KEY);
        return !TextUtils.isEmpty(str);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaching the listener keeps a discarded ad from driving this adapter's callbacks.
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // Index 1 of the comma-separated config is the placement id. For example, "x,55" loads
        // "55", while "x" or "x," yields one element and returns false.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) return false;
        String mPid = adIdVals[1];
        if (TextUtils.isEmpty(mPid)) return false;
        log("id: " + adPlatConfig.adIdVals);

        // True means only that the request was started; an init failure fails the request.
        YandexInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object val) {
                // ctx must be an Activity for these casts. A finishing activity skips the load
                // without notifying failure.
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                log("loadVideo");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(ctx);
                        rewardedAdLoader.setAdLoadListener(rewardedAdLoadListener);
                        rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(mPid).build());
                    }
                });
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail(-999, "init fail " + error);
                log("init fail");
            }
        });

        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private final RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            log("loaded: " + ad.getInfo());
            // The ad is stored before success is notified, so isLoaded is already true for the
            // framework.
            rewardedAd = ad;
            rewardedAd.setAdEventListener(rewardedAdEventListener);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError error) {
            final String description = error.getCode() + ", " + error.getDescription();
            log("load failed: " + description);
            notifyRequestAdFail(error.getCode(), error.getDescription());
        }
    };

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        log("startShowAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked again inside the runnable, because the ad may be cleared
                // between posting and running. The per-show flags are reset only when a show
                // actually starts.
                if (isLoaded()) {
                    isShow = false;
                    hasRewarded = false;
                    rewardedAd.show((Activity) ctx);
                }
            }
        });
    }

    /**
     * The comparison is strict. With a start at t, a dismiss at t+16000 gives 16000 > 15000, which
     * is enough. A dismiss at t+15000 is not.
     */
    private boolean showTimeEnough() {
        return System.currentTimeMillis() - videoStartTime > VIDEO_COMPLET_TIME;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public void requestTimeOut() {

    }

    private final RewardedAdEventListener rewardedAdEventListener = new RewardedAdEventListener() {
        @Override
        public void onAdShown() {
            log("onShow");
            if (isShow) return;
            isShow = true;
            // The view timer restarts at the first show report of this show.
            videoStartTime = System.currentTimeMillis();
            notifyVideoStarted();
        }

        @Override
        public void onAdFailedToShow(@NonNull AdError adError) {
            final String description = adError.getDescription();
            log("video show fail: " + description);
            notifyShowAdError(-999, description);
        }

        @Override
        public void onAdDismissed() {
            log("onDismiss");
            // The fallback reward requires that onRewarded has not already fired, that the config
            // switch is set, and that the view lasted more than 15 s. hasRewarded is then set so
            // it cannot pay twice.
            if (!hasRewarded && rewardByDismiss() && showTimeEnough()) {
                hasRewarded = true;
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            // Close is reported after any reward, whether or not a reward was given.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked() {
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onAdImpression(@Nullable ImpressionData impressionData) {
            log("ad impression");
            if (isShow) return;
            isShow = true;
            videoStartTime = System.currentTimeMillis();
            notifyVideoStarted();
        }

        @Override
        public void onRewarded(@NonNull Reward reward) {
            log("onReward");
            // Setting this flag keeps the dismiss fallback from repeating the reward.
            hasRewarded = true;
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };
}
