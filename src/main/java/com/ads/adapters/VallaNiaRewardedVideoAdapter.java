/*
 * Loads and shows a rewarded video ad for one placement through static RewardedVideoAd calls keyed
 * by the placement id. startRequestAd parses the app id and placement id, starts SDK
 * initialisation and loads the video from the init-success callback, so the request result arrives
 * asynchronously through the shared listener. That listener maps load, start, reward, click, close
 * and show-failure events onto the VideoAdapter notifications. Showing, readiness checks and
 * cleanup all go through the same placement id.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import ads.adapter.MintegralSdkManager;
import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import listener.VideoAdListener;
import config.AdConfig2;
import config.AdzConfig3;

public class VallaNiaRewardedVideoAdapter extends VideoAdapter {
    public static final int ADPLAT_ID = 258;
    private static final String TAG  = "------VallaNia Video ";

    /**
     * Key for every static RewardedVideoAd call; startRequestAd must set it before isLoaded,
     * startShowAd or onFinishClearCache use it.
     */
    private String mPid;  //广告单元ID

    /**
     * Keeps show-error reporting to at most one per loaded video; loadVideo clears it.
     */
    private boolean isReportShowError;

    public VallaNiaRewardedVideoAdapter(Context context, AdConfig2 adConfig, AdzConfig3 adzConfig, VideoAdListener listener) {
        super(context, adConfig, adzConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");

        // Expects "appId,pid"; fewer than two parts return false without a failure notice. Empty
        // parts are not checked here.
        String[] mAdPidList = adPlatConfig.adIdVals.split(",");
        if (mAdPidList.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = mAdPidList[0];
        mPid = mAdPidList[1];

        // True is returned as soon as initialisation is started; the load and its success or
        // failure notice come later through the listener. An init failure is reported as code
        // -999.
        MintegralSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object data) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail(-999, "init fail " + data);

            }
        });

        return true;
    }



    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing is skipped silently if the placement is not ready.
                if (isLoaded()) {
                    RewardedVideoAd.showAd(mPid);
                }
            }
        });
    }

    private void loadVideo(){
        log("loadVideo ");

        // 设置广告回调
        RewardedVideoAd.setAdListener(mPid, mRewardedVideoListener);
        // 加载广告
        RewardedVideoAd.loadAd(mPid);
        isReportShowError = false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        RewardedVideoAd.destroy(mPid);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(mPid);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
    
    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        // 广告播放开始回调
        @Override
        public void onRewardedVideoAdStarted(MaticooIds ids) {
            log("onRewardedVideoAdStarted ");

            notifyVideoStarted();
        }

        // 广告播放完成回调
        @Override
        public void onRewardedVideoAdCompleted(MaticooIds ids) {
            log("onRewardedVideoAdCompleted ");
        }

        // 广告关闭回调
        @Override
        public void onRewardedVideoAdClosed(MaticooIds ids) {
            log("onRewardedVideoAdClosed ");

            // 延迟150毫秒后通知关闭
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);

        }

        // 广告展示回调
        @Override
        public void onRewardedVideoAdShowed(MaticooIds ids) {
            log("onRewardedVideoAdShowed ");
        }

        // 广告奖励回调
        @Override
        public void onRewardedVideoAdRewarded(MaticooIds ids, MaticooRewardInfo rewardInfo) {
            log("onRewardedVideoAdRewarded ");
            // 发送奖励
            notifyVideoRewarded("");

            notifyVideoCompleted();
        }

        // 广告加载成功回调
        @Override
        public void onRewardedVideoAdLoadSuccess(MaticooIds ids) {
            log("onRewardedVideoAdLoadSuccess ");

            notifyRequestAdSuccess();
        }

        // 广告加载失败回调
        @Override
        public void onRewardedVideoAdLoadFailed(MaticooIds ids, ComponentError error) {
            String errorMsg = error != null ? "errcode: " + error.getErrorCode() + " errMsg: " + error.getMessage() : "";

            log("onRewardedVideoAdLoadFailed " + errorMsg);

            // With a null error, the code falls back to -999 and the message to an empty string.
            notifyRequestAdFail(error != null ? error.getErrorCode() : -999, error != null ? error.getMessage() : errorMsg);
        }

        // 广告播放失败回调
        @Override
        public void onRewardedVideoAdShowFailed(MaticooIds ids, ComponentError error) {
            log("onRewardedVideoAdShowFailed ");

            // Show failures after the first are ignored until the next load.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error != null ? error.getErrorCode() : -999, error != null ? error.getMessage() : "");
        }

        // 广告点击回调
        @Override
        public void onRewardedVideoAdClicked(MaticooIds ids) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();

        }
    };

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
