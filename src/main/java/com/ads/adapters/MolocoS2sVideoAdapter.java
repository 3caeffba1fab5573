/*
 * Serves a Moloco rewarded interstitial that was won through a server-side auction. preLoadBid
 * starts the SDK on first use; on later calls it blocks briefly for a bid token and builds a
 * BidRequest. onBidResult stores the auction result and its payload and reports the price.
 * receiveBidResult fills the price macro in the win URL and reports the outcome. startRequestAd
 * then creates the ad and loads it with the stored payload, and startShowAd shows it on the UI
 * thread. videoAdListener and showListener map SDK callbacks onto the base adapter's
 * notifications, so a request needs an earlier onBidResult for mPayload and preLoadBid for
 * mediationInfo.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.adapter.MolocoSdkManager;
import ads.adapter.VideoAdapter;
import bid.BidRequest;
import bid.BidResult;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;
import net.HttpUtil;
import threading.ThreadUtils;
import app.util.ObjectConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MolocoS2sVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_S2S_ID = 415;

    /**
     * Rebuilt on every successful id check in preLoadBid and passed to createRewardedInterstitial
     * in startRequestAd.
     */
    private MediationInfo mediationInfo;

    private RewardedInterstitialAd videoAd;

    private String token;

    /**
     * Latest auction result; receiveBidResult reads its nurl and lurl, and a successful show reads
     * its burl.
     */
    private BidResult resultBidder;

    /**
     * Ad markup from the auction; startRequestAd refuses to run while it is empty.
     */
    private String mPayload;

    public MolocoS2sVideoAdapter(Context ctx, AdConfig2 dtConfig, AdzConfig3 adzConfig, VideoAdListener adListener) {
        super(ctx, dtConfig, adzConfig, adListener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Moloco S2S Video ";
        DauLogger.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        if (videoAd != null) {
            log("isLoaded " + videoAd.isLoaded());
        }
        return videoAd != null && videoAd.isLoaded();
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();

        //竞价返回成功
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        // Destroys the loaded ad; the listener fields stay for the next load.
        log(" onFinishClearCache");
        // The ad is destroyed before the reference is dropped, so isLoaded reports false until a
        // new ad loads.
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        //APPID:AdUnitId
        String[] idVals = adPlatConfig.adIdVals.split(",");
        // adIdVals is "appId,adUnitId"; a missing or empty part means no bid request is made.
        if (idVals.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = idVals[0];
        String adUnitId = idVals[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            return null;
        }

        mediationInfo = new MediationInfo("Adv");

        // The first call only starts initialisation and returns no request. The adapter joins
        // auctions only from a later preLoadBid, once isInit reports true.
        if (!MolocoSdkManager.getInstance().isInit()) {
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }
        // The token arrives by callback. The one-element array carries it out of the listener, and
        // the latch lets this thread wait for it.
        CountDownLatch latch = new CountDownLatch(1);
        final String[] fetched = new String[1];
        log("Moloco getBidToken");
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String token, @Nullable MolocoAdError.ErrorType errorType) {
                // An error is only logged and never counts the latch down, so the wait then runs
                // to its full timeout.
                if (errorType != null) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                }
                if (errorType == null && latch != null) {
                    fetched[0] = token;
                    latch.countDown();
                }
            }
        });
        try {
            log("latch await");
            // The wait comes from the custom param moloco_token_wait_time and defaults to 150 ms
            // when the param is missing. A token that arrives after the wait is not used by this
            // request.
            int waitTimeOut = ObjectConverter.ObjectToIntDef(adzConfig.customParams.get("moloco_token_wait_time"), 150);
            latch.await(waitTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception " + e.toString());
            Thread.currentThread().interrupt();
            return null;
        }
        token = fetched[0];
        // Empty when the wait timed out or the SDK reported an error.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        log("Moloco getBidToken success ");
        // A fixed platform id of 168 is sent, while adPlatConfig.platId goes in as the adz tag.
        BidRequest br = new BidRequest()
                .setAppId(appId)
                .setPlacementId(adUnitId)
                .setIdVal(adPlatConfig.adIdVals)
                .setPlatId(ObjectConverter.ObjectToString(168))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        //是否返回底价
        boolean b = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (b) {
            br.setS2s_return_floor_price(b);
            br.setBidFloor(getConfigAdPrice());
            br.setBidFloorCur("USD");
        }
        return br;
    }

    @Override
    public void receiveBidResult(boolean barWin, double myPrice, String secondPrice, Map<String, Object> ext) {
        log(" receiveBidResult " + barWin + " price " + myPrice);
        // The base class handles the result first; without a stored auction result nothing more is
        // reported.
        super.receiveBidResult(barWin, myPrice, secondPrice, ext);

        if (resultBidder == null) {
            return;
        }
        String nUrl = resultBidder.getNurl();
        String lUrl = resultBidder.getLurl();

        //nurl 中的价格宏替换为价格乘以1000
        if (!TextUtils.isEmpty(nUrl) && nUrl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
            String priceMicro = ObjectConverter.ObjectToStringDef(myPrice * 1000, "");
            nUrl = nUrl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", priceMicro);
        }
        //回调结果
        notifyDisplayWinner(barWin, nUrl, lUrl, myPrice, secondPrice);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始"); //APPID:AdUnitId
        String[] idVals = adPlatConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = idVals[0];
        String adUnitId = idVals[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        // The Activity check guards the casts used later when showing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Without a payload from onBidResult there is nothing to load.
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }
        // Creation is asynchronous. On success the ad is stored in videoAd and loaded with the bid
        // payload, and the load outcome arrives through videoAdListener.
        Moloco.createRewardedInterstitial(mediationInfo, adUnitId, null, new Function2<RewardedInterstitialAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(@Nullable RewardedInterstitialAd rewardedInterstitialAd, @Nullable MolocoAdError.AdCreateError adCreateError) {
                if (rewardedInterstitialAd == null) {
                    log("createRewardedInterstitial null");
                    notifyRequestAdFail(adCreateError.getErrorCode(), adCreateError.getDescription());
                } else {
                    videoAd = rewardedInterstitialAd;
                    videoAd.load(mPayload, videoAdListener);
                }
                return Unit.INSTANCE;
            }
        });

        // True only means creation was started.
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
                // If the ad is not loaded when the task runs, nothing is shown and no error is
                // reported.
                if (isLoaded() && videoAd != null) {
                    videoAd.show(showListener);
                }
            }
        });
    }

    public AdLoad.Listener videoAdListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }
    };

    public RewardedInterstitialAdShowListener showListener = new RewardedInterstitialAdShowListener() {
        @Override
        public void onAdShowSuccess(@NonNull MolocoAd molocoAd) {
            log("onAdShowSuccess");
            notifyVideoStarted();
            // On a successful show the billing URL from the auction result is requested on the
            // thread pool, which keeps network work out of the SDK callback. The URL is read again
            // inside the task before the request.
            if (resultBidder != null && !TextUtils.isEmpty(resultBidder.getBurl())) {
                ThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        String burlUrl = resultBidder.getBurl();
                        if (!TextUtils.isEmpty(burlUrl)) {
                            HttpUtil.get(burlUrl, 1000);
                        }
                    }
                });
            }
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError molocoAdError) {
            log("onAdShowFailed");
            notifyShowAdError(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd molocoAd) {
            log("onAdHidden");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(@NonNull MolocoAd molocoAd) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onUserRewarded(@NonNull MolocoAd molocoAd) {
            // Reward and completion are both reported from this callback; the started and
            // completed callbacks below only log.
            log("onUserRewarded");
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoStarted(@NonNull MolocoAd molocoAd) {
            log("onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull MolocoAd molocoAd) {
            log("onRewardedVideoCompleted");
        }
    };
}
