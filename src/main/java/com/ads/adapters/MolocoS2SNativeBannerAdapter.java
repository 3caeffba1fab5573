/*
 * Fetches a Moloco server-to-server bid and shows the winning native ad as a banner. preLoadBid
 * waits briefly for a bid token and builds a BidRequest. onBidResult then stores the bid result
 * and its payload. startRequestAd creates a Moloco NativeAd and loads that payload; a successful
 * load is rendered into a NativeBannerView and cached, and startShowAd attaches the cached view
 * and reports the impression. Calls must follow the order preLoadBid, onBidResult, startRequestAd,
 * startShowAd, because mediationInfo, mPayload and cacheNativeBannerView are each set by an
 * earlier step and read by a later one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.NativeAd;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MolocoSdkManager;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import threading.ThreadUtils;
import net.HttpUtil;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import bid.BidRequest;
import bid.BidResult;
import banner.NativeBannerView;

public class MolocoS2SNativeBannerAdapter extends AbstractBannerAd {
    public static final int ADPLAT_S2S_ID = 416;
    private NativeAd nativeAd;
    private String token;

    /**
     * Created in preLoadBid once the ids are valid, and reused by startRequestAd when the native
     * ad is created.
     */
    private MediationInfo mediationInfo;

    private NativeBannerView cacheNativeBannerView;

    /**
     * Latest bid result from onBidResult; its nurl, lurl and burl are read later for win, loss and
     * impression reporting.
     */
    private BidResult resultBidder;
    /**
     * Ad markup from the bid result; startRequestAd refuses to load without it.
     */
    private String mPayload;

    private void log(String msg) {
        String TAG = adPlatConfig.platId + "------Moloco S2S NativeBanner ";
        DauLogger.LogDByDebug(TAG + msg);
    }

    public MolocoS2SNativeBannerAdapter(ViewGroup mRootLayout, Context ctx, AdPlatConfig adPlatConfig,
                                            AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(mRootLayout, ctx, adPlatConfig, adzConfig, adCallback);
    }


    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals is "appId,placementId"; extra entries are ignored. String.split drops trailing
        // empty strings, so "app," yields one element and is rejected here.
        String[] idVals = adPlatConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = idVals[0];
        String placementId = idVals[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return null;
        }
        mediationInfo = new MediationInfo("Adv");
        // While the SDK is not ready, this call only starts initialization and returns no bid; a
        // later call after init completes can fetch a token.
        if (!MolocoSdkManager.getInstance().isInit()) {
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }
        // Cleared first so that a token from an earlier round is never sent if this fetch fails or
        // times out.
        token = null;
        CountDownLatch latch = new CountDownLatch(1);
        log("Moloco getBidToken");
        // The latch is counted down only on success; on an error the caller simply waits out the
        // full timeout and then sees an empty token.
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {
                if (null != errorType)
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() +
                            " msg " + errorType.getDescription());
                if (errorType == null && latch != null) {
                    token = bidToken;
                    latch.countDown();
                }
            }
        });

        try {
            log("latch await");
            // Read from the ad unit's custom params on every call and defaulting to 150 ms; this
            // is the longest the calling thread blocks here.
            int token_wait_time = ObjectConverter.ObjectToIntDef(
                    adzConfig.customParams.get("moloco_token_wait_time"), 150);//等待获取token的时间（毫秒），可通过广告位参数配置
            // The await result is ignored; whether a token arrived is decided by the emptiness
            // check below.
            latch.await(token_wait_time, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception " + e.toString());
            // Restores the interrupt flag that await cleared, so callers higher up can still see
            // it.
            Thread.currentThread().interrupt();
            return null;
        }


        if (TextUtils.isEmpty(token))
            return null;
        // Sends the raw adIdVals string along with the split ids, plus the token and the ad unit
        // code and type from adzConfig.
        return new BidRequest().setAppId(appId).setPlacementId(placementId)
                .setIdVal(adPlatConfig.adIdVals).setPlatId(ObjectConverter.ObjectToString(168))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setInstl(0)
                .setMaterialType(2)
                .setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] idVals = adPlatConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = idVals[0];
        String placementId = idVals[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)
                || ctx == null || ((Activity) ctx).isFinishing())
            return false;

        // mPayload is set only by onBidResult, so requesting before a bid result arrives fails
        // immediately.
        if (TextUtils.isEmpty(mPayload))
            return false;
        // Creation is asynchronous, so true means the request started; success or failure arrives
        // later through notifyRequestAdSuccess or notifyRequestAdFail.
        Moloco.createNativeAd(mediationInfo, placementId, null, new Function2<NativeAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(NativeAd nativeAdRef, MolocoAdError.AdCreateError adCreateError) {
                if (nativeAdRef == null) {
                    log("createNativeAd null");
                    notifyRequestAdFail(-999, "createNativeAd null");
                } else {
                    nativeAd = nativeAdRef;
                    // The interaction listener is attached before load so that impression and
                    // click callbacks are routed once the ad is in use.
                    nativeAd.setInteractionListener(nativeAdViewListener);
                    nativeAd.load(mPayload, loadListener);
                }
                return Unit.INSTANCE;
            }
        });
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Only a view that rendered successfully is attached; with no cached view, nothing is
        // shown and no impression is recorded.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cacheNativeBannerView != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is the value of RelativeLayout.TRUE, so the banner is centered in its
                    // parent.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    addAdView(cacheNativeBannerView, params);
                    if (nativeAd != null) {
                        // Called after the view is added; the SDK then answers through
                        // onImpressionHandled, which reports the show and fires the burl.
                        nativeAd.handleImpression();
                    }
                }
            }
        });
    }


    /**
     * Success here does not yet mean the request succeeded: that is reported only after
     * renderBannerView's render callback succeeds.
     */
    public AdLoad.Listener loadListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            if (nativeAd == null) {
                log("nativeAd null");
                notifyRequestAdFail(-999, "nativeAd null");
                return;
            }
            NativeAd.Assets assets = nativeAd.getAssets();

            if (assets == null) {
                log("assets null");
                notifyRequestAdFail(-999, "assets null");
                return;
            }


            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderBannerView(assets);
                }
            });
        }

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " "
                    + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }
    };

    /**
     * Translates SDK impression and click events into the base class show and click notifications.
     */
    public NativeAd.InteractionListener nativeAdViewListener = new NativeAd.InteractionListener() {
        @Override
        public void onImpressionHandled() {
            log("onImpressionHandled");
            notifyShowAd();
            // The burl ping runs on the thread pool so the HTTP call stays off the callback
            // thread. It is read once here because resultBidder may be replaced before the task
            // runs.
            final String shownBurl = resultBidder != null ? resultBidder.getBurl() : null;
            if (!TextUtils.isEmpty(shownBurl)) {
                ThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        String burl = shownBurl;
                        if (!TextUtils.isEmpty(burl))//上报burl
                            HttpUtil.get(burl, 1000);
                    }
                });
            }
        }

        @Override
        public void onGeneralClickHandled() {
            log("onGeneralClickHandled");
            notifyClickAd();
        }
    };


    /**
     * Picks a layout from the assets. If a media view exists, render type 1 is used with a 100x56
     * dp media area. Otherwise the main image URI is used with render type 0. With neither, the
     * request fails with an empty message.
     */
    private void renderBannerView(NativeAd.Assets assets) {
        log("getTitle " + assets.getTitle());
        log("getDescription " + assets.getDescription());
        log("getMediaView " + assets.getMediaView());
        log("getIconUri " + assets.getIconUri());
        log("getCallToActionText " + assets.getCallToActionText());
        log("getMainImageUri " + assets.getMainImageUri());
        if (assets.getMainImageUri() != null)
            log("getMainImageUri String " + assets.getMainImageUri().toString());
        log("getSponsorText " + assets.getSponsorText());
        log("getRating " + assets.getRating());
        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();
        RelativeLayout nativeAdLayout = new RelativeLayout(ctx);
        NativeBannerView nativeBannerView;
        if (assets.getMediaView() != null) {
            nativeBannerView = builder.setRenderType(1)
                    .setNativeAdLayout(nativeAdLayout)
                    .setMediaView(assets.getMediaView())
                    .setTitle(assets.getTitle())
                    .setDesc(assets.getDescription())
                    .setCtaText(assets.getCallToActionText())
                    .setMediaLayoutType(1)
                    .setMediaH(ScreenUtils.dip2px(ctx, 56))
                    .setMediaW(ScreenUtils.dip2px(ctx, 100))
                    .build(ctx);
        } else {
            if (assets.getMainImageUri() == null) {
                notifyRequestAdFail(-999, "");
                return;
            }
            nativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(nativeAdLayout)
                    .setMediaUrl(assets.getMainImageUri().toString())
                    .setTitle(assets.getTitle())
                    .setDesc(assets.getDescription())
                    .setCtaText(assets.getCallToActionText())
                    .build(ctx);
        }

        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView view) {
                log("onRenderSuccess");
                // The view is cached for startShowAd, and success is reported only from here.
                cacheNativeBannerView = view;
                cacheNativeBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the banner are forwarded to the SDK, which then calls
                        // onGeneralClickHandled.
                        nativeAd.handleGeneralAdClick();
                    }
                });
                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail: " + msg);
                notifyRequestAdFail(-999, "onRenderFail");
            }
        });

    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        this.notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double winnerPrice,
                                 String lossList, Map<String, Object> mapExt) {
        log(" receiveBidResult " + isWinner + " price " + winnerPrice);
        // The base class is notified first, even when no bid result is stored.
        super.receiveBidResult(isWinner, winnerPrice, lossList, mapExt);
        if (resultBidder == null)
            return;
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        // The auction macro is replaced by the winning price times 1000; for example, a
        // winnerPrice of 1.5 becomes 1500, formatted by ObjectConverter, with an empty string as
        // the fallback.
        if (!TextUtils.isEmpty(nurl) && nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
            nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}",
                    ObjectConverter.ObjectToStringDef(winnerPrice * 1000, ""));
        }

        // lurl is passed through unchanged; only nurl has its macro filled in.
        notifyDisplayWinner(isWinner, nurl, lurl, winnerPrice, lossList);

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }
}
