/*
 * Adapts a Mintegral client-side-bidding native ad, drawn as a NativeBannerView, to the
 * AbstractBannerAd lifecycle. preLoadBid starts a bid for the unit id read from adIdVals and keeps
 * a usable response in responsed, and receiveBidResult sends that response a win or loss notice.
 * startRequestAd creates an MBBidNativeHandler on the UI thread and loads it from the bid token.
 * mNativeAdListener checks the first returned campaign, then builds and renders a view for it, and
 * reports success only once rendering succeeds. startShowAd binds the cached view to the campaign
 * and adds it to the container.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralBidSdkManager;
import bid.BidRequest;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;
import banner.NativeBannerView;

import java.util.List;
import java.util.Map;

public class MintegralC2SNativeBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_C2S_ID = 327;

    public String mUnitid;

    /**
     * Created in startRequestAd's UI task and cleared by onFinishClearCache; startShowAd needs it
     * to register the view.
     */
    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Set in onAdLoaded before the campaign is validated, so on its own it does not mean a load
     * succeeded.
     */
    private Campaign campaign = null;
    /**
     * Set only when rendering succeeds; together with campaign and the handler it decides whether
     * startShowAd shows anything.
     */
    private NativeBannerView cacheNativeBannerView = null;
    /**
     * Bid response with both a token and a price; it receives the win or loss notice, and its
     * token is passed to bidLoad.
     */
    private BidResponsed responsed;

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral C2S Native Banner ";
        DauLogger.LogDByDebug(tag + msg);
    }

    public MintegralC2SNativeBannerAdapter(ViewGroup viewGroup, Context ctx, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(viewGroup, ctx, adPlatConfig, adzConfig, adCallback);
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    /**
     * The bid handler is released and detached from the listener before it is dropped, so late
     * SDK callbacks no longer reach this adapter. The cached campaign and view are cleared, so a
     * later startShowAd shows nothing stale.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mMBNativeHandler != null) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (campaign != null) {
            campaign = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return null;
        }
        mUnitid = adIds[2];
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // Before the SDK is initialised this only starts initialisation and returns null, so this
        // round places no bid.
        if (!MintegralBidSdkManager.getInstance().isInit()) {
            MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        BidManager bidManager = new BidManager("", mUnitid);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                if (bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) || TextUtils.isEmpty(bidResponsed.getPrice())) {
                    notifyBidPrice(0);
                    return;
                }

                // The price string is divided by 1000, so "2500" is reported as 2.5; a non-numeric
                // price makes parseDouble throw.
                double bidPrice = Double.parseDouble(bidResponsed.getPrice()) / 1000.0;
                responsed = bidResponsed;
                notifyBidPrice(bidPrice);
            }
        });

        // The returned BidRequest only marks that a bid started; the price arrives later through
        // the listener, and a failed bid reports 0.
        bidManager.bid();
        return new BidRequest();
    }

    @Override
    public void receiveBidResult(boolean isWin, double win_price, String loss_reason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, win_price, loss_reason, extra);
        // With no stored response nothing is sent; every loss uses bidPriceNotHighest, whatever
        // loss_reason holds.
        if (responsed == null) {
            return;
        }
        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return false;
        }
        final String appId = adIds[0];
        final String appKey = adIds[1];
        final String unitid = adIds[2];
        log(" unitid: " + unitid);
        // The app key is not checked; an empty app id or unit id, or a finishing Activity, ends
        // the request with false, and ctx must be an Activity for the casts.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This handler is built from the local unitid parsed above, with properties for
                // one ad and video support.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                //set the number of the native ads to request
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                //create the native handler
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // bidLoad runs only when a bid token is stored; without one the handler exists but
                // nothing loads, so no listener callback follows.
                if (mMBNativeHandler != null && responsed != null) {
                    mMBNativeHandler.bidLoad(responsed.getBidToken());
                }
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
                // All three are set only after a load has rendered and before onFinishClearCache
                // clears them.
                if (mMBNativeHandler != null && campaign != null && cacheNativeBannerView != null) {
                    // The cached view is bound to its campaign in the handler before it is added,
                    // full width and centred in the container.
                    mMBNativeHandler.registerView(cacheNativeBannerView, campaign);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(cacheNativeBannerView, layoutParams);
                }
            }
        });
    }


    /**
     * The view being built and rendered for the current campaign; the instance handed to
     * onRenderSuccess is the one that is cached.
     */
    private NativeBannerView mNativeBannerView;
    /**
     * Created with the adapter and attached to each new handler; onFinishClearCache detaches it.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // Only the first campaign is used; an empty list, a missing app name or a missing
            // image URL each fail the request with code -999.
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            campaign = list.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail(-999, "url is null");
                return;
            }

            /**
             * gain title of ad
             */
            String title = campaign.getAppName();
            /**
             * gain the desc of ad
             */
            String desc = campaign.getAppDesc();
            /**
             * gain the button of ad
             */
            String buttonText = campaign.getAdCall();
            /**
             * if button text is null, give the default value "look over now"
             */
            if (buttonText == null) {
                buttonText = "look over now";
            }

            // The creative id is recorded before the Activity check, so it is set even when the
            // method then returns without reporting success or failure.
            if (mMBNativeHandler != null) {
                String creativeIdWithUnitId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeIdWithUnitId);
                setCreativeId(creativeIdWithUnitId);
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // The ad-choice view is bound to the same campaign and passed to the builder as the
            // options view.
            MBAdChoice view = new MBAdChoice(ctx);
            view.setCampaign(campaign);

            mNativeBannerView = new NativeBannerView.NativeBannerBuilder()
                    .setRenderType(0)
                    //set the layout that holds the ad
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    //set the title of ad
                    .setTitle(title)
                    //set the url of banner pic
                    .setMediaUrl(campaign.getImageUrl())
                    //set the desc of ad
                    .setDesc(desc)
                    //set the button of ad
                    .setCtaText(buttonText).setAdOptionsView(view)
                    .build(ctx);

            // Rendering reports back through a callback; success is reported only from
            // onRenderSuccess, after the view is cached, so startShowAd can find it.
            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView view) {
                    log("onRenderSuccess");
                    cacheNativeBannerView = view;
                    notifyRequestAdSuccess();
                }

                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail(-999, msg);
                }
            });

        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            notifyRequestAdFail(-999, msg);
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(int adsourceType) {
            // Here the SDK's impression callback reports the ad as shown; startShowAd does not.
            log("onLoggingImpression");
            notifyShowAd();
        }
    };
}
