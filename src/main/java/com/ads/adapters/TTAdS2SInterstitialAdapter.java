/*
 * Bridges the PAG SDK's interstitial ads into the app's server-to-server bidding flow. preLoadBid
 * builds a bid request from the configured app and placement ids plus an SDK bidding token. The
 * bid result then supplies ad markup, which startRequestAd hands to the SDK to load. The load
 * listener stores the returned ad and reports the outcome, and startShowAd attaches the
 * interaction listener and shows the ad. Calls must follow that order: startRequestAd refuses to
 * load without markup, and startShowAd does nothing until isLoaded is true.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.adapter.BaseInterstitialAdapter;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import bid.BidRequest;
import bid.BidResult;

@Keep
public class TTAdS2SInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_S2S_ID = 348;
    /**
     * Placement id taken from the second comma-separated entry of adIdVals in preLoadBid;
     * startRequestAd reuses it when loading, so the load targets the placement the bid was made
     * for.
     */
    private String pid = "";
    private String token;
    private PAGInterstitialAd interstitialAd = null;
    /**
     * Ad markup from the latest bid result; it stays empty until onBidResult runs, and
     * startRequestAd fails while it is empty.
     */
    private String adm = "";
    /**
     * Cleared on each bid attempt, cache clear and load error, and set only after a successful
     * load.
     */
    private volatile boolean isLoad = false;

    public TTAdS2SInterstitialAdapter(Context context, AdOkParams interstitialAdParams, AdzConfig3 adzConfig, AdEnvironment adEnvironment) {
        super(context, interstitialAdParams, adzConfig, adEnvironment);
    }

    private void log(String log) {
        String TAG = adPlatConfig.platId + "------TTAd S2S Inters ";
        DauLogger.LogDByDebug(TAG + log);
    }

    @Override
    public void onBidResult(BidResult rBidder) {
        log(" onBidResult rBidder " + rBidder);
        // Keeps the winning markup for the later load, then forwards the bid price to the base
        // class.
        adm = rBidder.getAdm();
        notifyBidPrice(rBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        isLoad = false;
    }

    @Override
    public BidRequest preLoadBid() {
        isLoad = false;
        // adIdVals is read as "appId,placementId". For example, "123,456" gives appId "123" and
        // pid "456", and further entries are ignored. A value without a comma splits into one
        // entry, so no request is built.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("preLoadBid null ids");
            return null;
        }
        String appId = adIds[0];
        pid = adIds[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            log("preLoadBid null id");
            return null;
        }
        // ctx is cast to Activity, so it must be one. A finishing activity yields no bid.
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            if (!PangleInitManager.getInstance().isInit()) {
                log("preLoadBid no init");
                // Starts SDK init with no listener and skips this round. A later preLoadBid can
                // bid once init has completed.
                PangleInitManager.getInstance().initSDK(ctx, appId, null);
                return null;
            }
            // Cleared so that a token from an earlier round cannot be sent if this round's request
            // fails or times out.
            token = null;
            CountDownLatch latch = new CountDownLatch(1);
            log("getBidToken");
            // Both callbacks release the latch, so the wait ends as soon as either one arrives. A
            // failure leaves the token null, which stops the request below.
            PangleInitManager.getInstance().getBiddingToken(new PangleInitManager.BiddingTokenCallback() {
                @Override
                public void onBidtokenSuccess(String s) {
                    log("onBiddingTokenCollected " + s);
                    token = s;
                    latch.countDown();
                }

                @Override
                public void onBidtokenFail(String s) {
                    latch.countDown();
                }
            });
            // Wait up to 150 ms for the bidding token
            try {
                log("latch await");
                // A timeout is not treated as an error; the token check below decides.
                latch.await(150, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                log("latch await exception " + e.toString());
                // Restores the interrupt flag so the calling thread can still see the interruption
                // after this method returns null.
                Thread.currentThread().interrupt();
                return null;
            }
            if (TextUtils.isEmpty(token)) {
                log("preLoadBid token null");
                return null;
            }
            log(" preLoadBid appid  sdkVer " + PAGSdk.getSDKVersion() + appId + " pid " + pid);
            // setInstl(1) marks the request as interstitial, whereas the rewarded S2S adapter
            // sends 0.
            BidRequest bidRequest = new BidRequest()
                    .setAppId(appId)
                    .setPlacementId(pid)
                    .setPlatId(ObjectConverter.ObjectToString(5))
                    .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                    .setToken(token)
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType)
                    .setIdVal(adPlatConfig.adIdVals)
                    .setInstl(1)
                    .setSdkVer(PAGSdk.getSDKVersion());
            // The floor is sent unless the custom param is exactly "0". A missing key gives null,
            // which is not equal to "0", so the floor is sent by default. It is taken from
            // getConfigAdPrice and priced in USD.
            boolean s2s_return_floor_price = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
            if (s2s_return_floor_price) {
                bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
                bidRequest.setBidFloor(getConfigAdPrice());
                bidRequest.setBidFloorCur("USD");
            }
            return bidRequest;
        }
        return null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始 adm " + adm);
        // Without markup from onBidResult there is nothing to load, so the request fails at once.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(adm)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                pagInterstitialRequest.setAdString(adm);
                PAGInterstitialAd.loadAd(pid, pagInterstitialRequest, pagInterstitialAdLoadListener);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only an ad the SDK still reports as ready; otherwise the posted task does
                // nothing and no callback fires.
                if (isLoaded()) {
                    interstitialAd.setAdInteractionListener(pagInterstitialAdInteractionListener);
                    interstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Needs both a stored ad and the SDK's own readiness flag, so a stored ad alone is not
        // enough.
        return interstitialAd != null && interstitialAd.isReady();
    }

    private final PAGInterstitialAdLoadListener pagInterstitialAdLoadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int paramInt, String paramString) {
            String msg = "paramInt : " + paramInt + " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(paramInt, paramString);
            isLoad = false;
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd interstitialAd) {
            // A null ad is reported as a failure with code -999 instead of being stored.
            if (interstitialAd == null) {
                log(" ad is null request failed ");
                notifyRequestAdFail(-999, " request failed ");
                return;
            }
            log(" onAdLoad PAGInterstitialAd " + interstitialAd);
            // The parameter shadows the field, so the outer-instance qualifier is needed to keep
            // the ad for startShowAd.
            TTAdS2SInterstitialAdapter.this.interstitialAd = interstitialAd;
            notifyRequestAdSuccess();
            isLoad = true;
        }
    };

    /**
     * Maps the SDK's show, click and dismiss callbacks one-to-one onto the base class's show,
     * click and close notifications.
     */
    private final PAGInterstitialAdInteractionListener pagInterstitialAdInteractionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed ");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed ");
            notifyShowAd();
        }
    };

}
