/*
 * Shows a Vungle banner that was won through a server-side auction. preLoadBid records the
 * placement id and, once the SDK is initialised, builds a BidRequest carrying a Vungle bidding
 * token. onBidResult keeps the returned markup and reports its price, and receiveBidResult
 * forwards the win and loss URLs unchanged. startRequestAd creates a VungleBannerView for the
 * stored placement and loads it with that markup, with its listener mapping SDK events onto
 * notifications. startShowAd adds the view to the layout on the UI thread, and onFinishClearCache
 * detaches and finishes it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import java.util.Map;

import ads.adapter.AbstractBannerAd;
import ads.adapter.VungleSdkManager;
import app.UserAppHelper;
import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.DauLogger;
import app.util.ObjectConverter;

public class VungleS2sBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_S2S_ID = 790;

    private BidResult resultBidder;

    /**
     * Set by preLoadBid and read by startRequestAd, so a request relies on an earlier preLoadBid.
     */
    private String placementId = null;

    /**
     * Markup from the auction result, passed to the banner's load call.
     */
    private String adMarkup;

    private VungleBannerView mBannerAd;

    public VungleS2sBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(viewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Vungle S2S Banner ";
        DauLogger.LogDByDebug(tag + msg);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        adMarkup = resultBidder.getPayLoad();
        //竞价返回成功
        notifyBidPrice(resultBidder.getPrice());
    }

    //停用调用：清理资源
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        log(" rootView:" + rootView);
        // The view is taken out of the layout before finishAd. The listener is then cleared so the
        // finished banner sends no further notifications.
        if (mBannerAd != null) {
            if (rootView != null) {
                rootView.removeView(mBannerAd);
            }
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        //APPID:AdUnitId
        String[] idVals = adPlatConfig.adIdVals.split(",");
        // adIdVals is "appId,placementId"; with fewer than two parts no bid is made.
        if (idVals.length < 2) {
            return null;
        }
        placementId = idVals[1];

        // The first call only starts initialisation and returns no request; later calls bid once
        // isInit reports true.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, idVals[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The token is taken with the application context rather than ctx.
        String token = VungleAds.getBiddingToken(UserAppHelper.curApp().getApplicationContext());

        return new BidRequest()
                .setAppId(idVals[0])
                .setPlacementId(idVals[1])
                .setPlatId(ObjectConverter.ObjectToString(7))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode) //后台配置唯一标识
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean barWin, double myPrice, String secondPrice, Map<String, Object> ext) {
        super.receiveBidResult(barWin, myPrice, secondPrice, ext);

        // Without a stored auction result nothing is reported; otherwise the URLs are passed on
        // without macro replacement.
        if (resultBidder == null) {
            return;
        }
        String nUrl = resultBidder.getNurl();
        String lUrl = resultBidder.getLurl();

        //回调结果
        notifyDisplayWinner(barWin, nUrl, lUrl, myPrice, secondPrice);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // A new banner view of standard banner size is created on every request and replaces the
        // field's previous value.
        mBannerAd = new VungleBannerView(ctx, placementId, VungleAdSize.BANNER);

        mBannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToLoad " + adError.getErrorMessage());
                notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                // Success is reported before the creative id is set.
                notifyRequestAdSuccess();
                String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
                setCreativeId(creativeId);
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToPlay " + adError.getErrorMessage());
                notifyShowAdError(adError.getCode(), adError.getErrorMessage());
                // A playback failure reports a show error followed by a close.
                notifyCloseAd();
            }
        });

        // Loads from the auction markup rather than by placement alone, so it depends on
        // onBidResult having run.
        mBannerAd.load(adMarkup);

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
                // 添加`VungleBannerView`到视图层次结构
                if (mBannerAd != null) {
                    addAdView(mBannerAd);
                }
            }
        });
    }

}
