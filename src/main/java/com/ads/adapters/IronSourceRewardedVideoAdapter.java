/*
 * Loads and shows IronSource demand-only rewarded videos for one instance id through
 * IronSourceManager. startRequestAd reads "appKey,instanceId", declines when the manager is in
 * mediation mode, and starts SDK init, whose success asks the manager to load the instance with
 * the listener field as callback. The listener turns load, open, click, close, reward and failure
 * events into the base adapter's notifications. isLoaded and startShowAd ask IronSource directly
 * about the stored instance id, and onPause and onResume forward the activity lifecycle to the
 * SDK.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads.adapter.VideoAdapter;
import config.AdzConfig3;
import config.AdConfig2;
import listener.VideoAdListener;
import app.ads.DauLogger;

public class IronSourceRewardedVideoAdapter extends VideoAdapter {
    public static final int ADPLAT_ID = 647;
    /**
     * Set in startRequestAd and read by isLoaded and startShowAd; null before the first request.
     */
    private String mInstanceID;

    public IronSourceRewardedVideoAdapter(Context context, AdConfig2 platManager, AdzConfig3 adzConfig, VideoAdListener listener) {
        super(context, platManager, adzConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String[] aiArr = adPlatConfig.adIdVals.split(",");
        if (aiArr.length < 2) {
            return false;
        }
        String appKey = aiArr[0];
        // Assigned before the checks below, so even a rejected request replaces the stored
        // instance id.
        mInstanceID = aiArr[1];
        log("广告开始" + " pid : " + mInstanceID);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // In mediation mode this adapter makes no request of its own.
        if (IronSourceManager.getInstance().isMediationMode()) {
            return false;
        }
        // Loading starts only after init succeeds; an init failure fails the request.
        IronSourceManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {

                // The outcome arrives through the listener field's callbacks.
                IronSourceManager.getInstance().loadRewardedVideo(mInstanceID, listener);
            }

            @Override
            public void onInitFail(Object o) {
                //init failed
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });
        // True means init and load were started; success or failure is reported later.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The ad is shown only when the instance is available. Otherwise, or when show
                // throws, a show error and a close are notified.
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
                    try {
                        IronSource.showISDemandOnlyRewardedVideo(mInstanceID);
                    } catch (Exception e) {
                        log("show error:" + e.toString());
                        notifyShowAdError(-999, "show error " + e);
                        notifyCloseVideoAd();
                    }
                } else {
                    notifyShowAdError(-999, "not available");
                    notifyCloseVideoAd();
                }
            }

        });
    }

    @Override
    public boolean isLoaded() {
        // Availability is checked against the most recent instance id.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        // Nothing is released here.
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {
        // The context is cast to Activity, as in the other lifecycle and show calls.
        IronSource.onPause((Activity) ctx);
    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity) ctx);
    }

    @Override
    public void requestTimeOut() {
        // A timeout only logs, so a later load callback still notifies the base.
        log("requestTimeOut");
    }

    private void log(String log) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Ironsource Video " + log);
    }

    public IronSourceManager.RewardedVideoCallback listener = new IronSourceManager.RewardedVideoCallback() {

        // A manager-level load refusal (instance already loading, mode mismatch) fails the request;
        // other load and show failures are reported from the IronSourceError callbacks.
        @Override
        public void onAdFailedToLoad(int error, String message) {
            //callback for load fail
            notifyRequestAdFail(error, message);
        }

        @Override
        public void onAdFailedToShow(int error, String message) {
            //callback for show fail
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            //Video started
            log("onRewardedVideoAdOpened:" + instanceId);
            // Opening the ad is reported as the video start.
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            log("onRewardedVideoAdClosed:" + instanceId);
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            //callback for load success
            log("onRewardedVideoAdLoadSuccess:" + instanceId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            //callback for load fail
            log("onRewardedVideoAdLoadFailed:" + instanceId + " error:" + ironSourceError.getErrorMessage());
            notifyRequestAdFail(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());

        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            //callback for show fail
            log("onRewardedVideoAdShowFailed：:" + instanceId + " error:" + ironSourceError.getErrorMessage());
            notifyShowAdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            // A show failure also notifies a close, so the video flow ends on failure too.
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            //callback for click event
            log("onRewardedVideoAdClicked:" + instanceId);
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            //reward callback
            log("onRewardedVideoAdRewarded:" + instanceId);
            //Video ended
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };
}
