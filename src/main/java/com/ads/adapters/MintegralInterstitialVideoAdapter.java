/*
 * Loads and shows an interstitial video through the MBridge SDK and reports its lifecycle through
 * the notify methods of the base VideoAdapter. startRequestAd checks that the third
 * comma-separated config value is a usable unit id, then initialises the shared bid SDK manager.
 * On success, load runs on the UI thread to reuse or create a handler. A handler that is already
 * ready reports success at once; otherwise the listener reports success or failure later. The
 * handler, its unit id and the completion flag are shared between those UI-thread tasks and the
 * listener callbacks.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads.adapter.MintegralBidSdkManager;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;

public class MintegralInterstitialVideoAdapter extends VideoAdapter {

    /**
     * mintegral插屏视频
     */
    public final static int ADPLAT_ID = 241;
    private static String TAG = "------Mintegral Inters To Video ";

    public MintegralInterstitialVideoAdapter(Context context, AdConfig2 adConfig, AdzConfig3 adPlatConfig, VideoAdListener videoAdListener) {
        super(context, adConfig, adPlatConfig, videoAdListener);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The listener is cleared before the handler is dropped, so the discarded handler no
        // longer calls back into this adapter; the next load builds a fresh handler.
        if (videoHandler != null) {
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private MBInterstitialVideoHandler videoHandler = null;
    private String mPid;
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Example: "a,b,c" splits into three parts and "c" becomes the unit id, while "a,b" has
        // fewer than three parts and fails at once. The full unsplit string is what goes to the
        // SDK manager.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3)
            return false;
        final String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(unitid)) {
            return false;
        }
        // ctx is cast to Activity here and in every UI-thread call, so a non-Activity context
        // would fail the cast. A null or finishing Activity makes the request fail immediately.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;
        MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object data) {
                //广告请求，传unitid
                load(unitid);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail(-999, "init fail " + data);
            }
        });

        // True only means the request started; the result arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail from the init callbacks or the handler
        // listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || (((Activity) ctx).isFinishing()))
            return;
        ((Activity) ctx).runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // The flag is reset before each show, so completion is only reported if onAdShow
                // fires for this showing. If there is no handler or it is not ready, nothing is
                // shown and no callback is sent.
                canReportVideoComplete = false;
                if (videoHandler != null) {
                    if (videoHandler.isReady()) {
                        videoHandler.show();
                    }
                }
            }
        });
    }

    private void load(final String viewId) {

        ((Activity) ctx).runOnUiThread( new Runnable() {
            @Override
            public void run() {
                //观察者模式
                //初始化，预先加载
                if (videoHandler == null || (!viewId.equals(mPid))) {
                    videoHandler = new MBInterstitialVideoHandler(ctx, "", viewId);
                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }
                mPid = viewId;
                // A ready handler already has an ad cached, so success is reported without a
                // network load, and the handler's request id is used as the creative id.
                if (videoHandler.isReady()) {
                    //视频播放准备
                    log("load isReady ");
                    String creativeId = videoHandler.getRequestId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                    //回调成功
                    notifyRequestAdSuccess();
                } else {
                    //如果没有缓存广告，需要load
                    log("load noReady");
                    //广告请求
                    videoHandler.load();
                }
            }
        });
    }

    private void log(String msg) {
        // Every message is prefixed with the config's platform id, followed by the fixed tag.
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
    /**
     * Set true only in onAdShow, and cleared before each show and on a show failure. onAdClose
     * reads it to decide whether to report completion and reward.
     */
    private volatile boolean canReportVideoComplete = false;
    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {

        @Override
        public void onLoadSuccess(MBridgeIds MBridgeIds) {
            log("onLoadSuccess:" + MBridgeIds.getUnitId());
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds MBridgeIds) {
            log("onVideoLoadSuccess:" + MBridgeIds.getUnitId());
            // A load-success callback is re-checked against isReady. If the handler was cleared or
            // is not ready, the request is reported as failed instead.
            if (videoHandler == null || !videoHandler.isReady()) {
                notifyRequestAdFail(-999, "虽然返回成功，实际失败，重新请求");
                return;
            }
            String creativeId = videoHandler.getRequestId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            //回调加载广告成功
            notifyRequestAdSuccess();
        }

        @Override
        public void onVideoLoadFail(MBridgeIds MBridgeIds, String errorMsg) {
            log("onVideoLoadFail:" + errorMsg);
            notifyRequestAdFail(-999, errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("onShowFail:" + errorMsg);
            canReportVideoComplete = false;
            notifyShowAdError(-999, errorMsg);
            notifyCloseVideoAd();

        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked: " + ids.getUnitId());
            notifyClickAd();
        }

        // Completion is not reported here; it is deferred to onAdClose, which also reports the
        // reward.
        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete: " + ids.getUnitId());
        }

        @Override
        public void onEndcardShow(MBridgeIds MBridgeIds) {
            log("onEndcardShow:" + MBridgeIds.getUnitId());
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds MBridgeIds, RewardInfo rewardInfo) {
            log("onAdCloseWithIVReward " + " b :" + rewardInfo.isCompleteView() + " i : " + MBridgeIds.getUnitId());
        }

        @Override
        public void onAdClose(MBridgeIds MBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose:" + rewardInfo.isCompleteView());
            // Completion and reward depend only on whether the ad started showing; isCompleteView
            // is logged but not consulted. The close notification is sent in every case.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

    };

    @Override
    public boolean isLoaded() {
        // No handler means either nothing was requested yet or the cache was cleared.
        if (videoHandler == null)
            return false;
        return videoHandler.isReady();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
