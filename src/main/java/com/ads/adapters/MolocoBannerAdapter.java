/*
 * Adapts Moloco banners to a server-side bidding flow. preLoadBid fetches a bid token from the
 * Moloco SDK, waiting briefly for it, and builds a BidRequest; onBidResult then stores the
 * returned BidResult and its payload, which startRequestAd needs to create and load the Banner.
 * Calls must therefore run preLoadBid, onBidResult, startRequestAd and startShowAd in that order,
 * sharing mediationInfo, resultBidder and mPayload. receiveBidResult and the show listener use the
 * BidResult's nurl, lurl and burl to report the auction outcome and the display.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MolocoSdkManager;
import bid.BidRequest;
import bid.BidResult;
import callback.AdCallback3;
import app.util.ObjectConverter;
import config.AdPlatConfig;
import config.AdzConfig3;
import net.HttpUtil;
import app.ads.DauLogger;
import threading.ThreadUtils;

import kotlin.Unit;

public class MolocoBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_S2S_ID = 415;//平台id

    /**
     * Payload from the bid response; while empty, startRequestAd refuses to create a banner.
     */
    private String mPayload;
    /**
     * Written from the SDK's token callback and read after the latch wait in preLoadBid.
     */
    private String token;
    private MediationInfo mediationInfo;

    /**
     * Last bid response; null until onBidResult runs, which leaves win/loss reporting and the burl
     * request with nothing to send.
     */
    private BidResult resultBidder;

    public MolocoBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 callback) {
        super(viewGroup, context, adPlatConfig, adzConfig, callback);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------" + "Moloco S2S Banner ";
        DauLogger.LogDByDebug(tag + msg);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");

        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        // The bid price is passed on as received; only the win/loss path applies the 1000 scaling.
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);

    }

    private Banner adView;

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");



        // Both references must be present; the banner is detached and destroyed, but the adView
        // field keeps pointing at it.
        if (adView != null && rootView != null) {
            rootView.removeView(adView);
            adView.destroy();
        }
    }


    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdStr = adPlatConfig.adIdVals;
        String[] adIdArr = adIdStr.split(",");
        if (adIdArr.length < 2) {
            log("参数配置错误 ");
            return null;
        }

        String appId = adIdArr[0];
        String placementId = adIdArr[1];

        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        // Created on each preload and reused by the createBanner call in startRequestAd, so
        // preLoadBid must run first.
        mediationInfo = new MediationInfo("Adv");


        // When the SDK is not yet initialised, init is started with this mediation info and no bid
        // is made this time; a later preload can then fetch a token.
        if (!MolocoSdkManager.getInstance().isInit()) {
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }


        // Cleared first so a token left from an earlier preload cannot be sent if this one fails
        // or times out.
        token = null;
        CountDownLatch latch = new CountDownLatch(1);
        log("Moloco getBidToken");
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {


            @Override
            public void onBidTokenResult(@NonNull String token, @Nullable MolocoAdError.ErrorType errorType) {
                if (null != errorType) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                }

                // Only a successful result releases the latch; on error the wait below runs to its
                // full timeout and token stays null.
                if (errorType == null && null != latch) {
                    MolocoBannerAdapter.this.token = token;
                    latch.countDown();
                }
            }
        });

        try {
            log("latch await");
            // Blocks the calling thread for at most moloco_token_wait_time from the adz custom
            // params, 150 ms by default; a token that arrives later is not used for this request.
            int token_wait_time = ObjectConverter.ObjectToIntDef(adzConfig.customParams.get("moloco_token_wait_time"), 150);
            latch.await(token_wait_time, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // 恢复中断状态
            log("latch await exception " + e.toString());
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            return null;
        }

        if (TextUtils.isEmpty(token)) {
            return null;
        }
        log("Moloco getBidToken success ");
        BidRequest bidRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setIdVal(adPlatConfig.adIdVals)
                .setPlatId(ObjectConverter.ObjectToString(168))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;
    }


    @Override
    public void receiveBidResult(boolean isWinBid, double secondPrice, String adsourceId, Map<String, Object> extraMapParams) {
        log(" receiveBidResult " + isWinBid + " price " + secondPrice);
        super.receiveBidResult(isWinBid, secondPrice, adsourceId, extraMapParams);

        // Without a stored bid response there are no URLs to report, so only the superclass is
        // told the outcome.
        if (resultBidder == null) {
            return;
        }

        String nUrl = resultBidder.getNurl();
        // The auction macro in nurl is filled with the second price times 1000, e.g. 0.8 gives
        // 800; lurl is passed on as received.
        if (!TextUtils.isEmpty(nUrl) && nUrl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
            String replace = ObjectConverter.ObjectToStringDef(secondPrice * 1000, "");
            nUrl = nUrl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", replace);//替换nUrl中${AUCTION_MINIMUM_BID_TO_WIN}
        }

        String lUrl = resultBidder.getLurl();

        //第二个参数： 替换过的 nUrl
        notifyDisplayWinner(isWinBid, nUrl, lUrl, secondPrice, adsourceId);
    }


    public AdLoad.Listener listener = new AdLoad.Listener() {
        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            // Load success carries no price because the price was already reported in onBidResult.
            notifyRequestAdSuccess();
        }
    };

    public BannerAdShowListener showListener = new BannerAdShowListener() {
        @Override
        public void onAdClicked(@NonNull MolocoAd molocoAd) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd molocoAd) {
            log("onAdHidden");
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError molocoAdError) {
            log("onAdShowFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyShowAdError(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdShowSuccess(@NonNull MolocoAd molocoAd) {
            log("onAdShowSuccess");

            notifyShowAd();

            // The billing URL is requested only after the impression is reported, and on the
            // thread pool so the network call stays off the callback's thread.
            final String bUrl = resultBidder != null ? resultBidder.getBurl() : null;
            if (!TextUtils.isEmpty(bUrl)) {
                ThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(bUrl)) {
                            //获取 bUrl  访问该连接
                            HttpUtil.get(bUrl, 1000);
                        }
                    }
                });
            }

        }
    };

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdStr = adPlatConfig.adIdVals;
        String[] adIdArr = adIdStr.split(",");
        if (adIdArr.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = adIdArr[0];
        String placementId = adIdArr[1];

        //主id  appId
        //副id  placementId
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return false;
        }

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // An empty payload means onBidResult has not supplied a bid, so no banner is created.
            if (TextUtils.isEmpty(mPayload)) {
                return false;
            }

            // The banner is created asynchronously; true is returned once creation starts, and
            // load success or failure arrives through listener.
            Moloco.createBanner(mediationInfo, placementId, null, (banner, adCreateError) -> {
                if (banner == null) {
                    log("createBanner null");
                    notifyRequestAdFail(adCreateError.getErrorCode(), adCreateError.getDescription());
                } else {
                    adView = banner;
                    adView.setAdShowListener(showListener);
                    adView.load(mPayload, listener);
                }
                return Unit.INSTANCE;
            });

            return true;
        }

        return false;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        //必须在ui线程显示
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is detached from any earlier parent first, because an Android View
                // can have only one parent and adding it again would throw.
                if (adView != null) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    addAdView(adView);
                }
            }
        });
    }

}
