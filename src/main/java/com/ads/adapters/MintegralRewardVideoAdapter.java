/*
 * Loads and shows a rewarded video through the MBridge SDK and forwards its events to the notify
 * methods of the base VideoAdapter. startRequestAd takes the third comma-separated config value as
 * the unit id and initialises the shared bid SDK manager. On success, loadVideo runs on the UI
 * thread to reuse or create a handler bound to mRewardVideoListener. A ready handler reports
 * success immediately; otherwise load() is called and the listener reports the outcome. Reward is
 * granted when the SDK signals the video finished, not when the ad is closed.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ads.adapter.MintegralBidSdkManager;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;

public class MintegralRewardVideoAdapter extends VideoAdapter {

    public final static int ADPLAT_ID = 661;

    public MintegralRewardVideoAdapter(Context context, AdConfig2 adConfig2, AdzConfig3 adPlatConfig, VideoAdListener videoAdListener) {
        super(context, adConfig2, adPlatConfig, videoAdListener);
    }

    private static String TAG = "661------Mintegral Video ";

    private void log(String msg) {
        // TAG is static, so each call rewrites the value shared by all instances with this
        // instance's platform id before logging.
        TAG = adPlatConfig.platId + "------Mintegral Video ";
        DauLogger.LogDByDebug(TAG + msg);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaching the listener before dropping the handler keeps the old handler from calling
        // back into this adapter; the next load creates a new one.
        if (mMTGRewardVideoHandler != null) {
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private String mPid;

    private MBRewardVideoHandler mMTGRewardVideoHandler = null;

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Example: "a,b,c" yields unit id "c", while "a,b" has too few parts and fails at once.
        // The SDK manager receives the whole unsplit string.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3)
            return false;
        String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(unitid)) {
            return false;
        }
        // ctx must be an Activity because it is cast here and in the UI-thread calls; a null or
        // finishing Activity fails the request.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;
        MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener2() {

            @Override
            public void onInitSucceed(Object data) {
                //广告请求，传unitid
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail(-999, "init fail " + data);
            }
        });
        // True only means the request was started; success or failure is reported later from the
        // init callbacks or the reward listener.
        return true;
    }

    /**
     * @param viewId 视频广告的 unitid
     */
    private void loadVideo(final String viewId) {
        //观察者模式
        //初始化，预先加载
        ((Activity) ctx).runOnUiThread( new Runnable() {
            @Override
            public void run() {

                // The handler is rebuilt only when none exists or the unit id changed since the
                // last load, so a cached ad on the same unit can be reused.
                if (mMTGRewardVideoHandler == null || (!viewId.equals(mPid))) {
                    mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", viewId);
                    mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                }
                mPid = viewId;
                // A cached, ready ad reports success at once. getCreativeIdWithUnitId is only
                // logged; setCreativeId receives the request id.
                if (mMTGRewardVideoHandler.isReady()) {
                    //视频播放准备
                    log("广告已经缓存，可以直接播放");
                    String creativeId = mMTGRewardVideoHandler.getRequestId();
                    String creativeIdTypeAndId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                    log("creativeId:" + creativeId);
                    log(" creativeIdWithUnitId:" + creativeIdTypeAndId);
                    setCreativeId(creativeId);
                    //回调成功
                    notifyRequestAdSuccess();
                } else {
                    //如果没有缓存广告，需要load
                    log("广告已经没有缓存，重新load");
                    //广告请求
                    mMTGRewardVideoHandler.load();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // No handler means nothing was requested yet or the cache was cleared.
        if (mMTGRewardVideoHandler == null)
            return false;
        return mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || (((Activity) ctx).isFinishing()))
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Nothing is shown, and no callback follows, when the handler is missing or not
                // ready.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show();
                }
            }
        });


    }


    /**
     * The listener is set up when the adapter is constructed, so it already exists when loadVideo
     * attaches it to each new handler.
     */
    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {

        @Override
        public void onVideoLoadSuccess(MBridgeIds creativeId) {
            log("onVideoLoadSuccess:" + creativeId.getUnitId());
            // A load-success callback is re-checked against isReady; a cleared or unready handler
            // turns it into a failure report.
            if (mMTGRewardVideoHandler == null || !mMTGRewardVideoHandler.isReady()) {
                notifyRequestAdFail(-999, "虽然返回成功，实际失败，重新请求");
                return;
            }
            String creativeId2 = mMTGRewardVideoHandler.getRequestId();
            String creativeIdTypeAndId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
            log("creativeId:" + creativeId2);
            log(" creativeIdWithUnitId:" + creativeIdTypeAndId);
            setCreativeId(creativeId2);
            //回调加载广告成功
            notifyRequestAdSuccess();
        }

        @Override
        public void onLoadSuccess(MBridgeIds rewardId) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds rewardId, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);

            notifyRequestAdFail(-999, errorMsg);

        }

        // Completion and reward are reported as soon as the SDK signals the video finished, with
        // no check that the ad was shown; onAdClose reports only the close.
        @Override
        public void onVideoComplete(MBridgeIds rewardId) {
            log("onVideoComplete");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdShow(MBridgeIds rewardId) {
            log("onAdShow");
            notifyVideoStarted();

        }

        @Override
        public void onAdClose(MBridgeIds rewardId, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        // A show failure reports the error and then a close notification.
        @Override
        public void onShowFail(MBridgeIds rewardId, String errorMsg) {
            log("onShowFail");
            notifyShowAdError(-999, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds rewardId) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds rewardId) {
            log("onEndcardShow");
        }
    };
}
