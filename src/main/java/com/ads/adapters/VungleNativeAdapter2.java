/*
 * Bids for and shows a Vungle native ad through server-to-server bidding. preLoadBid records the
 * placement id, makes sure the SDK is started and builds a BidRequest with a Vungle bidding token.
 * onBidResult keeps the returned markup and reports the price, and startRequestAd creates a
 * NativeAd from that placement id and markup, so both calls must come first. The shared
 * mNativeAdListener turns SDK events into the base notify calls. startShowAd renders the ad into
 * an AdLayouts container and registers its clickable views, and onFinishClearCache destroys the
 * container and unregisters the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Map;

import ads.adapter.BaseNativeAdapter;
import ads.adapter.VungleSdkManager;
import app.UserAppHelper;
import bid.BidRequest;
import bid.BidResult;
import callback.AdAdapterCallback;
import config.AdConfig3;
import config.AdzConfig3;
import layout.AdLayouts;
import layout.AdLayouts.AdLimitSize;
import layout.AdLayouts.ContainerBuilder;
import layout.AdLayouts.NativeRenderListener;
import app.ads.DauLogger;
import app.util.ObjectConverter;

public class VungleNativeAdapter2 extends BaseNativeAdapter {
    public final static   int    ADPLAT_S2S_ID = 195;
    /**
     * Prefix for every log line, placed after the adapter's platId.
     */
    private static final String TAG           = "------Vungle S2S Native Ad ";

    private AdLayouts      natGameAdContainer;
    private NativeAd       mNativeAd;
    /**
     * Stays null until preLoadBid has split adIdVals; startRequestAd reads it as it is.
     */
    private String         placementId   = null;
    private String         adMarkup      = null;
    private BidResult      resultBidder; //本次竞价信息

    public VungleNativeAdapter2(RelativeLayout rootView, Context ctx, AdConfig3 adConfig, AdzConfig3 adzConfig, AdAdapterCallback adPlatConfig) {
        super(rootView, ctx, adConfig, adzConfig, adPlatConfig);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // The markup is the bid payload, and startRequestAd passes it straight to NativeAd.load.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] Ids = adPlatConfig.adIdVals.split(",");
        if (Ids.length < 2) {
            return null;
        }
        // Set before the context and SDK checks, so the placement id is kept even in a round that
        // returns no request.
        placementId = Ids[1];
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // An SDK that is not started only gets initialised here, and this round makes no bid.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, Ids[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The token is taken with the application context rather than the activity.
        String token = VungleAds.getBiddingToken(UserAppHelper.curApp().getApplicationContext());
        // The platform id is the fixed value 7 as a string, and the adz tag carries this adapter's
        // platId.
        return new BidRequest()
                .setAppId(Ids[0])
                .setPlacementId(placementId)
                .setPlatId(ObjectConverter.ObjectToString(7))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0).setToken(token)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinnedBid, double winnerPrice, String winnerPlatId, Map<String, Object> elseADPlatInfo) {
        super.receiveBidResult(isWinnedBid, winnerPrice, winnerPlatId, elseADPlatInfo);
        // Without a stored bid result, no win or loss URL is sent.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinnedBid, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, winnerPlatId);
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
                // A new NativeAd is built on the UI thread for each request, replacing any earlier
                // one, and shares the single listener field.
                mNativeAd = new NativeAd(ctx, placementId);
                mNativeAd.setAdListener(mNativeAdListener);
                mNativeAd.load(adMarkup);
            }
        });
        // Returns true once the load is queued; success or failure arrives through
        // mNativeAdListener.
        return true;
    }

    @Override
    public void startShowAd(AdLimitSize natGameAdLimitSize) {
        log(" startShowAd natGameAdLimitSize " + natGameAdLimitSize);
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderNatGameAdView(natGameAdLimitSize);
            }
        });
    }

    //渲染广告View
    private void renderNatGameAdView(AdLimitSize size) {
        // Guards a show call made before any request has created the ad.
        if (mNativeAd == null) {
            return;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        FrameLayout nativeAdLayout = new FrameLayout(ctx);

        // The same MediaView goes into the container as its image and to
        // registerViewForInteraction, so the SDK draws its media into the visible view.
        MediaView mediaView = new MediaView(ctx);

        TextView tv_desc = null;
        TextView tv_title = new TextView(ctx);
        tv_title.setText(mNativeAd.getAdTitle());
        // An empty body text leaves tv_desc null, and null is what reaches setDescView.
        if (!TextUtils.isEmpty(mNativeAd.getAdBodyText())) {
            tv_desc = new TextView(ctx);
            tv_desc.setText(mNativeAd.getAdBodyText());
        }
        TextView tv_btn_action = new TextView(ctx);
        tv_btn_action.setText(mNativeAd.getAdCallToActionText());

        natGameAdContainer = new AdLayouts.ContainerBuilder()
                .setNativeAdLayout(nativeAdLayout)
                .setImageView(mediaView)
                .setCloseButtonLocation(RelativeLayout.ALIGN_PARENT_LEFT)
                .setTitleView(tv_title)
                .setDescView(tv_desc)
                .setActionView(tv_btn_action)
                .build();

        natGameAdContainer.render((Activity) ctx, size, new NativeRenderListener() {
            @Override
            public void onRenderSuccess(ContainerBuilder builder) {
                // Registration waits until render succeeds, so the SDK is given views that exist
                // on screen along with the builder's clickable views.
                mNativeAd.registerViewForInteraction(nativeAdLayout, mediaView, null, builder.getClickView());
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }

            @Override
            public void close() {
                // Cleanup is queued before the close is reported.
                onFinishClearCache();
                notifyCloseAd();
            }
        }, rootView);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is destroyed and the views are unregistered; mNativeAd itself
                // stays set until the next startRequestAd replaces it.
                if (natGameAdContainer != null) {
                    natGameAdContainer.destory();
                }
                if (mNativeAd != null) {
                    mNativeAd.unregisterView();
                }
            }
        });
    }

    //广告监听器
    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        // A click reported by the SDK is forwarded as an ad click.
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        // Start and end events report nothing to the base.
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
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            // A load that arrives after a timeout, or after the activity is finishing, is ignored.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            // The creative id falls back to an empty string when no ad object is given.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Late failures are dropped in the same way, so the base never gets a failure after
            // giving up.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Play failures are forwarded as show errors with no timeout or activity check.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }
    };

    private void log(String msg) {
        // Messages are written only through DauLogger's debug logging.
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
