/*
 * Serves a Mintegral interstitial video through server-side bidding. preLoadBid builds a
 * BidRequest from the configured app and unit ids and the device's buyer token. onBidResult keeps
 * the returned payload and reports its price, and receiveBidResult forwards the win or loss with
 * the result's notice URLs. startRequestAd then loads the ad from that payload, startShowAd shows
 * it, and interstitialListener turns SDK events into load, show, click, completion, reward and
 * close notifications. The calls must come in this order because the load needs mUnitid from
 * preLoadBid and mPayload from onBidResult.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import ads.adapter.MintegralBidSdkManager;
import ads.adapter.VideoAdapter;
import bid.BidRequest;
import bid.BidResult;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;
import app.util.ObjectConverter;

public class MintegralS2SInterstitialVideoAdapter extends VideoAdapter {

    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload from the last onBidResult. If it is empty, startRequestAd creates the handler
     * but never loads, so no load callback follows.
     */
    private String mPayload;

    public final static int ADPLAT_S2S_ID = 240;
    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;
    /**
     * Kept so that receiveBidResult can send the win or loss notice URLs of the bid that was
     * answered.
     */
    private BidResult resultBidder;
    /**
     * 视频完成回调标志
     */
    private volatile boolean canReportVideoComplete = false;


    public MintegralS2SInterstitialVideoAdapter(Context context, AdConfig2 adPlatConfig2, AdzConfig3 adzConfig3, VideoAdListener listener) {
        super(context, adPlatConfig2, adzConfig3, listener);
    }

    private void log(String msg) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(adPlatConfig.platId).append("------Mintegral S2S Inters To Video ").append(msg);
        DauLogger.LogDByDebug(logBuilder.toString());
    }


    /**
     * The payload must be stored before startRequestAd runs, because loadFromBid takes it as its
     * only input.
     */
    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops only the reference; the handler object is not told to release anything.
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public BidRequest preLoadBid() {

        log(" preLoadBid");
        // adIdVals needs at least three comma-separated entries. Entry 0 is the app id and entry 2
        // the unit id; entry 1 is not read here.
        String[] adsList = adPlatConfig.adIdVals.split(",");
        if (adsList.length < 3) {
            return null;
        }

        this.mAppid = adsList[0];
        this.mUnitid = adsList[2];

        if(TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        if (!MintegralBidSdkManager.getInstance().isInit()) {
            // The SDK manager receives the whole adIdVals string. This bid attempt returns null,
            // so bidding can go ahead only on a later call once the SDK is initialized.
            MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        String buyerId = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerId);

        // The request carries platform id "15", the adapter's platId as the zone tag, instl set to
        // 1, the buyer uid as the token, and the zone code and type from adzConfig.
        BidRequest bidRequest = new BidRequest().setAppId(mAppid).setPlacementId(mUnitid).setPlatId(ObjectConverter.ObjectToString(15))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setInstl(1)
                .setToken(buyerId).setSdkVer("MAL_16.9.91").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

        // A floor price is sent unless the custom parameter is exactly "0". A missing parameter
        // gives null, which does not equal "0", so the floor at the configured ad price in USD is
        // still included.
        boolean isFloor = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (isFloor){
            bidRequest.setS2s_return_floor_price(isFloor);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }

        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWin, double secPrice, String secId, Map<String, Object> ext) {
        super.receiveBidResult(isWin, secPrice, secId, ext);
        // Without a stored bid result there are no notice URLs, so only the base class hears about
        // the outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secPrice, secId);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is rebuilt on every request, with an empty string as the second
                // argument and the unit id from preLoadBid.
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx, "", mUnitid);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
                if (!TextUtils.isEmpty(mPayload) && mbBidInterstitialVideoHandler != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                }
            }
        });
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
                // The flag is cleared before each show so that a close without a new onAdShow does
                // not grant a reward.
                canReportVideoComplete = false;
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }
            }
        });

    }

    @Override
    public boolean isLoaded() {
        // Ready only while a handler exists and the SDK reports the bid as ready;
        // onFinishClearCache makes this false by dropping the handler.
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }

    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        @Override
        public void onAdShow(MBridgeIds ids) {
            log("id: " + ids + " onAdShow 展示广告");
            // Marks that playback started, which later allows onAdClose to report completion and
            // reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {
            log("onResourceLoadSuccess 请求成功" + ids);

            // A load-success callback counts only if the handler also reports isBidReady;
            // otherwise it is reported as a failure. The handler's request id is used as the
            // creative id.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()){
                String creativeId = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail(-999, "虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
            log("id: " + ids + "onResourceLoadFail 请求失败" + " errorCode :" + errorMsg);
            notifyRequestAdFail(-999, errorMsg);
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("id: " + ids + " onShowFail 展示失败" + errorMsg);
            // After a show failure, a later close does not grant a reward.
            canReportVideoComplete = false;
            notifyShowAdError(-999,errorMsg);
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            log(" onAdClicked 点击广告" + ids);
            notifyClickAd();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + ids);
            // Completion and reward are sent together, and only if onAdShow fired after the last
            // show attempt. The close itself is always reported.
            if (canReportVideoComplete){
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + ids);
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log(" ==onEndcardShow==" + ids);
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            log("onLoadCampaignSuccess:" + ids);
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log(" onVideoComplete" + ids);
        }
    };
}
