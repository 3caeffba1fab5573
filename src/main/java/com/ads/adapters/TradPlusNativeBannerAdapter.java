/*
 * Builds a banner-style ad out of a TradPlus self-rendered native ad, working either as a plain
 * waterfall source or as a client-side bidder, depending on isBidding. startRequestAd splits the
 * configured app key and placement id and starts SDK initialisation when needed. Otherwise it
 * creates a fresh TPNative whose listener turns load results into success or failure notices and
 * stores the returned price in ecpm. startShowAd moves to the UI thread and calls
 * renderBannerView, which pulls the loaded ad's assets, lays them out through NativeBannerView and
 * hands the rendered view back to the SDK as the ad layout. getSDKPrice exposes the stored price,
 * and onFinishClearCache destroys the native ad and detaches the banner.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import ads.adapter.AbstractBannerAd;
import ads.adapter.TradPlusManager;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import banner.NativeBannerView;

/**
 * 使用自渲染模拟模板banner
 */
public class TradPlusNativeBannerAdapter extends AbstractBannerAd {
    public static final int ADPLAT_ID = 885;
    /**
     * Id for the bidding variant; with ADPLAT_ID 885 it evaluates to 891.
     */
    public static final int ADPLAT_C2S_ID = ADPLAT_ID + 6;
    private static final String TRADPLUS_ADX = "Adx";

    /**
     * Replaced on every request made while the SDK is initialised; renderBannerView reads the ad
     * loaded into the current instance.
     */
    private TPNative tpNative;
    private RelativeLayout bannerLayout;
    /**
     * Price per single impression, the SDK's ecpm divided by 1000. It is reset to 0.0 before each
     * load so getSDKPrice does not return a price left from an earlier request.
     */
    private double ecpm = 0.0;

    public TradPlusNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(viewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // 销毁广告
        if (tpNative != null) {
            tpNative.onDestroy();
        }

        // The banner container is emptied and detached from whatever parent holds it, so nothing
        // from the old banner stays on screen.
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            if (bannerLayout.getParent() != null) {
                ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // Expects "appkey,pid"; fewer than two non-trailing parts, or an empty part, end the
        // request with false and no failure notice.
        String[] mAdPidList = adPlatConfig.adIdVals.split(",");
        if (mAdPidList.length < 2) {
            return false;
        }

        String appkey = mAdPidList[0];
        String pid = mAdPidList[1];

        log("appkey : " + appkey);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;

        // If the SDK is not ready, initialisation is started and false is returned; loading
        // happens only on a later call, after isInit returns true.
        if (TradPlusManager.getInstance().isInit()) {
            log("start load");
            ecpm = 0.0;
            tpNative = new TPNative((Activity) ctx, pid);

            tpNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    // A load without ad info is treated as a failure with code -999.
                    if (tpAdInfo == null) {
                        notifyRequestAdFail(-999, "");
                        return;
                    }
                    log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId
                            + " ecpm " + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);
                    // The raw ecpm is converted with 0.0 as the default and scaled down by 1000;
                    // for example, an ecpm of 2500 becomes 2.5.
                    double ecpm = ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0.0);
                    TradPlusNativeBannerAdapter.this.ecpm = ecpm / 1000;
                    // In bidding mode a zero or negative price fails the request, so only a
                    // positive price is ever offered. In waterfall mode success is reported
                    // without a price.
                    if (isBidding()) {
                        if (TradPlusNativeBannerAdapter.this.ecpm > 0) {
                            notifyRequestAdSuccess(TradPlusNativeBannerAdapter.this.ecpm);
                        } else {
                            notifyRequestAdFail(-999, "");
                        }
                    } else {
                        notifyRequestAdSuccess();
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    String err = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode()
                            + " msg " + tpAdError.getErrorMsg();
                    log(err);
                    notifyRequestAdFail(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    log(" onAdImpression ");
                    notifyShowAd();
                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                    log(" onAdVideoStart ");
                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                    log(" onAdVideoEnd ");
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    log(" onAdClosed ");
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    log(" onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    log(" onAdShowFailed " + tpAdError.getErrorMsg());
                    notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                }
            });
            tpNative.loadAd();
            return true;
        } else {
            TradPlusManager.getInstance().initSDK(ctx, appkey, null);
        }

        return false;
    }

    /**
     * Each null check in this chain returns silently, so a missing native ad, base ad or ad view
     * ends rendering with no show or error notice.
     */
    private void renderBannerView() {
        log(" renderBannerView");
        if (tpNative == null) {
            return;
        }
        TPCustomNativeAd tpCustomNativeAd = tpNative.getNativeAd();
        log("tpNative getNativeAd " + tpCustomNativeAd);
        if (tpCustomNativeAd == null) {
            return;
        }

        TPBaseAd tpBaseAd = tpCustomNativeAd.getNativeAd();
        log("tpCustomNativeAd getNativeAd " + tpBaseAd);
        if (tpBaseAd == null) {
            return;
        }
        int tpBaseAdType = tpBaseAd.getNativeAdType();
        log("tpBaseAd getNativeAdType " + tpBaseAdType);

        TPNativeAdView tpNativeAdView = tpCustomNativeAd.getNativeAdView();
        log("tpCustomNativeAd getNativeAdView " + tpNativeAdView);
        if (tpNativeAdView == null) {
            return;
        }

        log("getTitle " + tpNativeAdView.getTitle());
        log("getSubTitle " + tpNativeAdView.getSubTitle());
        log("getCallToAction " + tpNativeAdView.getCallToAction());
        log("getMediaView " + tpNativeAdView.getMediaView());
        log("getMainImage " + tpNativeAdView.getMainImage());
        log("getMainImageUrl " + tpNativeAdView.getMainImageUrl());
        log("getAdChoiceUrl " + tpNativeAdView.getAdChoiceUrl());
        log("getAdChoiceImage " + tpNativeAdView.getAdChoiceImage());
        log("getAdChoiceView " + tpNativeAdView.getAdChoiceView());
        log("getAspectRatio " + tpNativeAdView.getAspectRatio());

        // The assets are first arranged by NativeBannerView in a fresh container; the SDK's showAd
        // is called only after that render succeeds.
        RelativeLayout container = new RelativeLayout(ctx);
        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();
        builder.setRenderType(1)
                .setNativeAdLayout(container)
                .setMediaView(tpNativeAdView.getMediaView())
                .setTitle(tpNativeAdView.getTitle())
                .setDesc(tpNativeAdView.getSubTitle())
                .setCtaText(tpNativeAdView.getCallToAction())
                .setMediaLayoutType(3)
                .setFixType(1)
                .setRatio(1.9138756F)
                .build(ctx)
                .render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderSuccess(NativeBannerView bannerView) {
                        log("onRenderSuccess");
                        // A new outer layout is made for each render. showAd places the view
                        // returned by createAdLayoutView inside it, and that outer layout is then
                        // passed to addAdView.
                        bannerLayout = new RelativeLayout(ctx);

                        tpCustomNativeAd.showAd(bannerLayout, new TPNativeAdRender() {
                            @Override
                            public ViewGroup createAdLayoutView() {
                                log("createAdLayoutView");
                                // The media view is added to the click views, and the rendered
                                // banner's title, description and call-to-action views are bound
                                // to the matching asset slots of the render before the banner view
                                // is returned.
                                getClickViews().add(tpNativeAdView.getMediaView()); // 添加媒体内容视图
                                setTitleView(bannerView.getTitleView(), true);
                                setSubTitleView(bannerView.getDescView(), true);
                                setCallToActionView(bannerView.getCallToActionView(), true);

                                return bannerView;
                            }
                        }, "");

                        log("addAdView");
                        addAdView(bannerLayout);
                    }

                    @Override
                    public void onRenderFail(String s) {

                    }
                });

    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderBannerView();
            }
        });
    }

    @Override
    public double getSDKPrice() {
        // Any non-positive price is reported as 0.0; for example, -1 gives 0.0.
        if (this.ecpm > 0) {
            return this.ecpm;
        }

        return 0.0;
    }

    private void log(String msg) {
        // The log prefix tells bidding and waterfall instances apart.
        String log = isBidding() ? adPlatConfig.platId + "------Tradplus C2S NativeBanner " + msg :
                adPlatConfig.platId + "------Tradplus NativeBanner " + msg;
        DauLogger.LogDByDebug(log);
    }

}
