/*
 * Video ad adapter that loads and shows an AdvVideoView and reports its events to the VideoAdapter
 * base through the notify methods. startRequestAd reads app and placement ids from the config, or
 * replaces them with fixed values for some platform ids. It then loads on the UI thread, after an
 * SDK init step for one api id. mAdvDelegate sets mIsLoad on success, which isLoaded reports. Late
 * callbacks after a timeout, or after the activity has finished, are dropped.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ads.adapter.AdIdResolver;
import ads.adapter.AdvApiOfflineAdsManager;
import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import delegate.AdEventDelegate;
import view.AdvVideoView;

public class AdvApiVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 0;
    private String TAG = "AdvApi Video";
    /**
     * A new view is created on each load, replacing the previous one.
     */
    private AdvVideoView mVideoView;
    private boolean mIsLoad = false;

    public AdvApiVideoAdapter(Context context, AdConfig2 mgr, AdzConfig3 adzConfig, VideoAdListener adListener) {
        super(context, mgr, adzConfig, adListener);

    }

    @Override
    public boolean isLoaded() {

        // True only after onRecieveSuccess. It is reset at the start of each request and on
        // failure.
        return mIsLoad;
    }

    @Override
    public void startShowAd() {
        // ctx must be an Activity. Nothing is shown if no view has been created or the activity is
        // finishing.
        if (mVideoView != null && this.ctx != null && !((Activity) this.ctx).isFinishing()) {
            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoView.show();
                }
            });
        }
    }

    @Override
    public void onFinishClearCache() {
    }

    @Override
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setCreativeId("");
        // TAG is rebuilt per request so logs carry the platform id.
        TAG = adPlatConfig.platId + "---Api Video---";
        log("广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");

        int platId = adPlatConfig.platId;

        // Five-digit-plus ids are reduced to their base id. For example 52101 / 100 = 521.
        if (platId > 10000) {
            platId = platId / 100;
        }

        // fixed ids for these platforms
        if (521 == platId) {
            // Platform 521 ignores configured ids and uses appid "1" and pid "1".
            adIds = new String[]{"1", "1"};
        }

        if (528 == platId || 532 == platId) {
            // For 528 and 532 the single configured id becomes pid and appid is "1". For example
            // "777" gives {"1","777"}.
            adIds = new String[]{"1", adIds[0]};
        }

        mIsLoad = false;
        // Needs two non-empty ids and a live activity. Otherwise no request starts and false is
        // returned.
        if (adIds.length < 2 || TextUtils.isEmpty(adIds[0]) || TextUtils.isEmpty(adIds[1]) || this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return false;
        }
        // The api id is the second entry of the array returned for the platform id.
        int apiId = AdIdResolver.getApiIds(platId)[1];
        final String appid = adIds[0];
        final String pid = adIds[1];
        log("apiId : " + apiId);
        log("appid : " + appid);
        log("pid : " + pid);

        // this api loads only after its SDK is initialized
        if (apiId == 21) {

            // When the offline manager refuses requests, false is returned with nothing loaded.
            // Otherwise loading waits for initSDK.
            if (AdvApiOfflineAdsManager.getInstance().canRequestAds() == false) {
                return false;
            } else {
                AdvApiOfflineAdsManager.getInstance().initSDK(this.ctx, null, new BaseInitManager.InitListener2() {
                    @Override
                    public void onInitSucceed(Object o) {
                        log(" onInitSucceed ");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadAd(apiId, pid, appid);
                            }
                        });
                    }

                    @Override
                    public void onInitFail(Object o) {
                        log(" onInitFail ");
                        // An init failure is reported as a request failure with code -999.
                        notifyRequestAdFail(-999, "init fail " + o);
                    }
                });
            }
        } else {
            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd(apiId, pid, appid);
                }
            });
        }

        // True means the request started. The result arrives later through mAdvDelegate.
        return true;
    }

    private void loadAd(int apiId, String pid, String appid) {
        // The view reports load and playback events to mAdvDelegate.
        mVideoView = new AdvVideoView(this.ctx, apiId, appid, pid, mAdvDelegate);
        mVideoView.load();
    }

    public AdEventDelegate mAdvDelegate = new AdEventDelegate() {
        @Override
        public void onClosedAd(View view) {

            // Close events are ignored once the activity is gone.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(" 关闭视频");
            notifyCloseVideoAd();
        }

        @Override
        public void onDisplayed(View view) {

            log(" 展示视频  ");
            notifyVideoStarted();
        }

        @Override
        public void onClicked(View view) {

            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onCompleted(View view) {
            // Completion is always reported as both completed and rewarded, with an empty reward
            // string.
            notifyVideoCompleted();

            notifyVideoRewarded("");
        }

        @Override
        public void onSpreadPrepareClosed() {

        }

        @Override
        public void onRecieveSuccess(View view, String creativeId, boolean b) {

            // Ignores results that arrive after a timeout or once the activity has finished.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(" 请求成功  ");
            mIsLoad = true;

            // The install flag and creative id are set before success is notified, so listeners
            // can read them.
            setCanOnlineInstall(b);
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRecieveFailed(View view, String s) {

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(" 请求失败 " + s);
            mIsLoad = false;
            notifyRequestAdFail(-999, s);
        }
    };

    private void log(String s) {
        DauLogger.LogDByDebug(TAG + s);
    }
}
