/*
 * Requests and shows a rewarded video through the FiveAd SDK. startRequestAd reads an app id and a
 * slot id from the config, then initialises through LineInitManager; loading starts only from the
 * init-success callback, where loadVideo creates a FiveAdVideoReward and loads it asynchronously.
 * isLoaded needs both a non-null ad object and mSuccessLoaded, which only the load-success
 * callback sets, and startShowAd shows only then. The playback listener is attached after a
 * successful load and forwards events to VideoRewardCallbacks and to the base-class notifications.
 * requestTimeOut ends the request with finish, and onFinishClearCache drops the ad object.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;

import ads.adapter.LineInitManager;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import app.ad.events.VideoRewardCallbacks;
import listener.VideoAdListener;
import app.ads.DauLogger;

/**
 * Line 激励视频广告
 */
public class LineVideoRewardAdapter extends VideoAdapter {

    //Line-----激励视频
    public final static int ADPLAT_ID = 141;
    private static final String TAG = "------Line Video ";

    /**
     * A new object per load replaces any previous one; nulled by onFinishClearCache.
     */
    public FiveAdVideoReward mFiveAdVideoReward;
    private String mPid;
    /**
     * Reset at the start of each request and on cache clear; set true only by a successful load
     * callback.
     */
    private boolean mSuccessLoaded;

    public LineVideoRewardAdapter(Context context, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener videoAdListener) {
        super(context, adPlatConfig, adzConfig, videoAdListener);

    }


    @Override
    public boolean startRequestAd() {
        // The activity check comes before config parsing, so a finishing activity fails without
        // logging a config error.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;

        log(" 广告开始");

        String[] adIds = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated entries are required, e.g. "appId,slotId"; extra entries
        // are ignored.
        if (adIds.length < 2) {
            log("参数配置错误");
            return false;
        }

        String appid = adIds[0];
        mPid = adIds[1];

        log("appid : " + appid);
        log(" pid : " + mPid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Reset so a previous success cannot make isLoaded true while this new request is pending.
        mSuccessLoaded = false;

        LineInitManager.getInstance().initSDK(ctx, appid, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {
                // Init failure is reported with code -999 and the callback's object appended to
                // the message.
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });

        // Returns true before any load result; the outcome arrives later through the notify calls.
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mFiveAdVideoReward != null && mSuccessLoaded;
    }

    private void loadVideo() {
        log("loadVideo");
        //创建视频广告对象
        mFiveAdVideoReward = new FiveAdVideoReward((Activity) ctx, mPid);
        //准备视频广告对象
        mFiveAdVideoReward.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                //成功准备好视频广告
                if (isTimeOut)
                    return;

                // Results after a timeout or once the activity is finishing are dropped, leaving
                // mSuccessLoaded unchanged and reporting nothing.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    mSuccessLoaded = true;
                    log("onFiveAdLoad");
                    // The playback listener is bound only after a successful load, so playback
                    // events come only from loaded ads.
                    mFiveAdVideoReward.setEventListener(fiveAdInterstitialEventListener);

                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut)
                    return;

                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    mSuccessLoaded = false;
                    log("onFiveAdLoadError: " + fiveAdErrorCode);
                    // The failure uses the error code's numeric value and its string form as the
                    // message.
                    notifyRequestAdFail(fiveAdErrorCode.value, fiveAdErrorCode.toString());
                }
            }
        });

        mFiveAdVideoReward.loadAdAsync();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //是否有缓存，如果有则展示广告
                if (isLoaded()) {
                    //展示广告
                    mFiveAdVideoReward.showAd();
                }
            }
        });
    }

    private void log(String msg) {
        msg = adPlatConfig.platId + TAG + msg;
        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        mSuccessLoaded = false;
        // With the object nulled, isLoaded stays false until a new load succeeds.
        mFiveAdVideoReward = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the request through finish.
        finish();
    }

    private FiveAdVideoRewardEventListener fiveAdInterstitialEventListener = new FiveAdVideoRewardEventListener() {
        /**
         * クリックイベントを通知します。
         * @param view ad view
         */
        @Override
        public void onClick(@NonNull FiveAdVideoReward view) {
            // The first argument is the anonymous listener, not the adapter, because this refers
            // to the listener inside it.
            VideoRewardCallbacks.notifyRewardClick(this, view);
            log("onClick");
            notifyClickAd();
        }

        /**
         * フルスクリーンモードを通知します
         * @param view ad view
         */
        @Override
        public void onFullScreenOpen(@NonNull FiveAdVideoReward view) {
            // Opening full screen is reported only to VideoRewardCallbacks; the base class gets no
            // notification here.
            VideoRewardCallbacks.notifyRewardReady(this, view);
        }

        /**
         * クローズイベントを通知します
         * @param view ad view
         */
        @Override
        public void onFullScreenClose(@NonNull FiveAdVideoReward view) {
            VideoRewardCallbacks.notifyRewardClosed(this, view);
            log("onFullScreenClose");

            // Closing is reported to both VideoRewardCallbacks and the base class.
            notifyCloseVideoAd();
        }

        /**
         * 再生エラーイベントを通知します
         * @param view ad view
         */
        @Override
        public void onViewError(@NonNull FiveAdVideoReward view, @NonNull FiveAdErrorCode errorCode) {
            log("onViewError");

            // The error is followed by a close, so the base class sees the video end as well as
            // the error.
            notifyShowAdError(errorCode.value, errorCode.toString());
            notifyCloseVideoAd();
        }

        /**
         * 再生スルーを通知します
         * @param view ad view
         */
        @Override
        public void onViewThrough(FiveAdVideoReward view) {
            // Playing to the end is reported only to VideoRewardCallbacks.
            VideoRewardCallbacks.notifyRewardEnd(this, view);
        }

        /**
         * インプレッションイベントを通知します
         * @param view ad view
         */
        @Override
        public void onImpression(@NonNull FiveAdVideoReward view) {
            VideoRewardCallbacks.notifyRewardStart(this, view);
            log("onImpression");

            // notifyRewardStart is also sent from onPlay, so VideoRewardCallbacks can receive two
            // starts for one ad.
            notifyVideoStarted();
        }

        @Override
        public void onReward(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            log("onReward");
            // Completion comes before the reward; the reward carries an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onPlay(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            VideoRewardCallbacks.notifyRewardStart(this, fiveAdVideoReward);
            log("onPlay");
        }

        @Override
        public void onPause(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            // An SDK pause is reported to VideoRewardCallbacks as a failure, with no base-class
            // notification.
            VideoRewardCallbacks.notifyRewardFailed(this, fiveAdVideoReward);
            log("onPause");
        }
    };

}
