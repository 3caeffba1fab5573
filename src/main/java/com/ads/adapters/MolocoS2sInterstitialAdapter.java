/*
 * Runs a Moloco interstitial through server-to-server bidding, in a fixed order of calls.
 * preLoadBid initializes the SDK if needed, waits briefly for a Moloco bid token and builds a
 * BidRequest. onBidResult then stores the server's BidResult and its payload, startRequestAd
 * creates an interstitial and loads it with that payload, and startShowAd plays it. The fields
 * mediationInfo, token, mPayload and resultBidder carry state between these steps, so
 * startRequestAd fails until a bid result with a payload has arrived. Win, loss and billing
 * notices use the URLs held in resultBidder.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.MolocoSdkManager;
import bid.BidRequest;
import bid.BidResult;
import listener.AdEnvironment;
import config.AdOkParams;
import config.AdzConfig3;
import net.HttpUtil;
import app.ads.DauLogger;
import threading.ThreadUtils;
import app.util.ObjectConverter;

public class MolocoS2sInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_S2S_ID = 415;

    private InterstitialAd interstitialAd;

    private MediationInfo mediationInfo;
    private String token;
    private String mPayload;
    /**
     * Holds the latest bid response, whose nurl, lurl and burl drive the win, loss and billing
     * notices.
     */
    private BidResult resultBidder;


    public MolocoS2sInterstitialAdapter(Context context, AdOkParams okParams, AdzConfig3 config, AdEnvironment adEnvironment) {
        super(context, okParams, config, adEnvironment);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Moloco S2S Inter " + msg);
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null) {
            log("isLoaded " + interstitialAd.isLoaded());
        }

        // True only after createInterstitial produced an ad and that ad has finished loading.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public AdLoad.Listener interstitialAdListener = new AdLoad.Listener() {

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            notifyRequestAdSuccess();
        }
    };

    public InterstitialAdShowListener showListener = new InterstitialAdShowListener() {

        @Override
        public void onAdClicked(@NonNull MolocoAd ad) {
            log("onInterstitialAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd ad) {
            log("onInterstitialAdClose");
            notifyCloseAd();
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError molocoAdError) {
            log("onAdShowFailed");
            notifyShowAdError(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdShowSuccess(@NonNull MolocoAd ad) {
            log("onInterstitialAdShow");
            notifyShowAd();

            // After a successful show, the billing URL from the bid response is requested on the
            // thread pool, off the main thread, with 1000 passed to HttpUtil.get as its timeout.
            // Shows without a bid result send nothing.
            if (resultBidder != null && !TextUtils.isEmpty(resultBidder.getBurl())) {
                ThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        String burl = resultBidder.getBurl();
                        if (!TextUtils.isEmpty(burl)) {
                            HttpUtil.get(burl, 1000);
                        }
                    }
                });
            }
        }
    };

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] params = adPlatConfig.adIdVals.split(",");
        String appId;
        String pid;

        // adIdVals must hold "appId,placementId"; any missing or empty part means no bid request
        // for this round.
        if (params.length < 2) {
            log("参数配置错误 ");
            return null;
        }

        appId = params[0];
        pid = params[1];

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return null;
        }

        // The same MediationInfo is reused later by createInterstitial in startRequestAd.
        mediationInfo = new MediationInfo("Adv");
        // On the first call this only starts SDK initialization and returns null, so that round
        // has no bid; later rounds find the SDK ready.
        if (!MolocoSdkManager.getInstance().isInit()) {
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        log("Moloco getBidToken");
        // Cleared so that a token from an earlier round is never sent with this request.
        token = null;

        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {
                // The latch is counted down only on success, so an error makes the caller wait out
                // the full timeout and then return null because the token is still empty.
                if (errorType != null) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                }
                if (errorType == null && latch != null) {
                    token = bidToken;
                    latch.countDown();
                }
            }
        });

        try {
            log("latch await");
            // Blocks the calling thread for at most the wait time read from the custom param
            // moloco_token_wait_time, defaulting to 150 ms. An interruption restores the interrupt
            // flag and gives up on the bid.
            latch.await(ObjectConverter.ObjectToIntDef(adzConfig.customParams.get("moloco_token_wait_time"), 150), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception " + e.toString());
            Thread.currentThread().interrupt();
            return null;
        }

        if (TextUtils.isEmpty(token)) {
            return null;
        }

        log("Moloco getBidToken success ");
        BidRequest adzRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(pid)
                .setIdVal(adPlatConfig.adIdVals)
                .setPlatId(ObjectConverter.ObjectToString(168))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // A floor is sent unless the custom param s2s_return_floor_price is exactly "0", so a
        // missing param also sends it; the floor is the configured ad price in USD.
        boolean hasFloor = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");

        if (hasFloor) {
            adzRequest.setS2s_return_floor_price(hasFloor);
            adzRequest.setBidFloor(getConfigAdPrice());
            adzRequest.setBidFloorCur("USD");
        }

        return adzRequest;
    }

    @Override
    public void onBidResult(BidResult rdata) {
        log(" onBidResult");
        // Keeps the payload for startRequestAd and reports the bid price to the base class at
        // once.
        resultBidder = rdata;
        mPayload = resultBidder.getPayLoad();

        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String reason, Map<String, Object> extraMap) {
        log(" receiveBidResult " + isWin + " price " + winnerPrice);
        super.receiveBidResult(isWin, winnerPrice, reason, extraMap);

        if (resultBidder == null) {
            return;
        }

        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();

        // The auction macro in the win URL is replaced with winnerPrice times 1000, so a winning
        // price of 0.8 fills in 0.8 * 1000 = 800. The loss URL is passed on unchanged.
        if (!TextUtils.isEmpty(nurl) && nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
            nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", ObjectConverter.ObjectToStringDef(winnerPrice * 1000, ""));
        }
        notifyDisplayWinner(isWin, nurl, lurl, winnerPrice, reason);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] params = adPlatConfig.adIdVals.split(",");
        String appId;
        String pid;

        if (params.length < 2) {
            log("参数配置错误 ");
            return false;
        }

        appId = params[0];
        pid = params[1];

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Without a payload from onBidResult there is nothing to load, so the request fails at
        // once.
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        // createInterstitial answers through a callback. A null ad reports the create error;
        // otherwise the ad is stored and loaded with the bid payload, and the results arrive in
        // interstitialAdListener. The method returns true before any of this finishes.
        Moloco.createInterstitial(mediationInfo, pid, null, new Function2<InterstitialAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(InterstitialAd ad, MolocoAdError.AdCreateError adCreateError) {
                if (ad == null) {
                    log("createInterstitial null");
                    notifyRequestAdFail(adCreateError.getErrorCode(), adCreateError.getDescription());
                } else {
                    interstitialAd = ad;
                    interstitialAd.load(mPayload, interstitialAdListener);
                }
                return Unit.INSTANCE;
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
                // Shows only a fully loaded ad; otherwise the call does nothing and no show event
                // is reported.
                if (isLoaded() && interstitialAd != null) {
                    interstitialAd.show(showListener);
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // Destroys the ad so that isLoaded returns false until a new request loads one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

}
