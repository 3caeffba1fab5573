/*
 * Serves a Vungle native ad as a banner through server-to-server bidding. preLoadBid parses the
 * app and placement ids from adIdVals, makes sure the SDK is initialised and builds a BidRequest
 * carrying a Vungle bidding token. onBidResult keeps the returned markup and price, and
 * receiveBidResult forwards the win or loss with the result's notice urls. startRequestAd then
 * loads a NativeAd from that markup, so it relies on placementId and adMarkup having been set
 * earlier. mNativeAdListener turns SDK events into base-class notifications, and startShowAd
 * renders the ad into a NativeBannerView on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.adapter.AbstractBannerAd;
import ads.adapter.VungleSdkManager;
import app.UserAppHelper;
import bid.BidRequest;
import bid.BidResult;
import callback.AdCallback3;
import app.ads.DauLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import banner.NativeBannerView;

public class VungleS2SNativeBannerAdapter extends AbstractBannerAd {

    public final static int ADPLAT_S2S_ID = 195;//平台id
    private static final String TAG = "------Vungle S2S Native Banner ";

    private NativeAd mNativeAd;
    private String placementId = null;
    /**
     * Bid payload from onBidResult, passed to NativeAd.load when the ad is requested.
     */
    private String adMarkup;
    /**
     * Kept so receiveBidResult can send the win or loss urls; while it is null, no display notice
     * is sent.
     */
    private BidResult resultBidder;
    /**
     * Container built at render time; onFinishClearCache removes it from rootView.
     */
    private FrameLayout mBannerLayout;

    public VungleS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 callback) {
        super(viewGroup, context, adPlatConfig, adzConfig, callback);
    }

    private void log(String msg) {
        String log = adPlatConfig.platId + TAG + msg;
        DauLogger.LogDByDebug(log);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] strings = adPlatConfig.adIdVals.split(",");
        // With fewer than two comma-separated parts no bid is made, and the method returns null.
        if (strings.length < 2) {
            return null;
        }
        String appId = strings[0];
        placementId = strings[1];

        // If the SDK is not ready, initialisation is started and this bid round is skipped by
        // returning null.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, appId, null);
            log(" vungle s2s not init");
            return null;
        }

        // The token comes from the SDK using the application context, so it does not depend on the
        // banner's Activity.
        String token = VungleAds.getBiddingToken(UserAppHelper.curApp().getApplicationContext());
        BidRequest mBidRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setPlatId(ObjectConverter.ObjectToString(7))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return mBidRequest;
    }

    /**
     * Requires mNativeAd to be non-null; startShowAd checks this before calling. The media view is
     * sized 100x56dp beside the title, body and call-to-action text.
     */
    private void renderBannerView() {
        MediaView mediaView = new MediaView(ctx);

        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(ScreenUtils.dip2px(ctx, 56))
                .setMediaW(ScreenUtils.dip2px(ctx, 100));
        NativeBannerView nativeAdLayout = builder.build(ctx);
        nativeAdLayout.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView adView) {

                log("onRenderSuccess ");
                // The whole banner layout is registered as clickable, together with the media
                // view.
                final List<View> clickableViews = new ArrayList<>();
                clickableViews.add(mBannerLayout);
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViews);

                addAdView(adView);
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a request failure with code -999.
                notifyRequestAdFail(-999, msg);
            }
        });
    }

    /**
     * 竞价返回结果
     */
    @Override
    public void onBidResult(BidResult bidresult) {
        log(" onBidResult");
        resultBidder = bidresult;
        adMarkup = bidresult.getPayLoad();
        // Only the price is passed on now; the markup waits for startRequestAd.
        notifyBidPrice(bidresult.getPrice());
    }

    /**
     * 广告竞价结果
     *
     * @param isWinBidding 是否竞价成功
     * @param secondPrice  广告竞价的第二价格
     * @param resson       广告竞价失败的原因
     * @param extralMap    其他参数
     */
    @Override
    public void receiveBidResult(boolean isWinBidding, double secondPrice, String resson, Map<String, Object> extralMap) {
        // The base class handles the result first; the notice urls are then sent only if a bid
        // result was received.
        super.receiveBidResult(isWinBidding, secondPrice, resson, extralMap);
        if (resultBidder == null) return;
        notifyDisplayWinner(isWinBidding, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, resson);
    }

    /**
     * 广告销毁缓存
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The layout is detached from rootView before the ad is unregistered and dropped.
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    /* 请求广告 */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // A new NativeAd is created for each request, bound to the placement parsed in preLoadBid
        // and loaded from the stored bid markup.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);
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
                // Rendering is skipped when no ad exists or its title is empty.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }
                renderBannerView();
            }
        });
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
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
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative id defaults to an empty string when no ad object is passed.
            String creativeId = "";
            if (baseAd != null) {
                creativeId = baseAd.getCreativeId();
            }
            setCreativeId(creativeId);// 创意ID
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Failures after the base class has timed out, or after the Activity has started
            // finishing, are dropped so no late failure is reported.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Playback errors are forwarded as show errors using the SDK's code and message.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }
    };

}
