/*
 * Loads a Vungle native ad and shows it as a banner assembled by NativeBannerView. startRequestAd
 * checks the ids and makes sure the SDK is initialized. The first call on an uninitialized SDK
 * only starts init and returns false; later calls create and load a NativeAd. The listener reports
 * success only when the loaded ad has a title. startShowAd renders on the UI thread, registers the
 * layout for clicks and attaches it. onFinishClearCache detaches the layout and unregisters the
 * ad.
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
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

import ads.adapter.AbstractBannerAd;
import ads.adapter.VungleSdkManager;
import app.ads.DauLogger;
import app.util.ScreenUtils;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import banner.NativeBannerView;

public class VungleNativeBannerAdapter extends AbstractBannerAd {


    private static final String TAG = "------Vungle Native Banner ";
    public static final int ADPLAT_ID = 196;//平台id

    /**
     * Replaced on each loadAd call and cleared by onFinishClearCache.
     */
    private NativeAd mNativeAd;

    private String placementId;

    /**
     * Rebuilt on every render; onFinishClearCache removes it from rootView.
     */
    private FrameLayout mBannerLayout;

    public VungleNativeBannerAdapter(ViewGroup mRootLayout, Context ctx, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(mRootLayout, ctx, adPlatConfig, adzConfig, adCallback);

    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    private void loadAd() {//加载广告
        // A new NativeAd is created for every request, replacing any previous one without
        // unregistering it.
        mNativeAd = new NativeAd(ctx, this.placementId);
        // Vungle引擎初始化后，设置广告加载侦听器并加载广告
        // set ad load listener then load ad after the sdk is initialized
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(null);
    }





    /**
     * Rendering happens at show time, not at load time. The same mediaView goes to both the
     * builder and registerViewForInteraction so the SDK can fill the media area the builder laid
     * out.
     */
    private void renderBannerView() {
        // 多媒体数据View
        // MediaView contains media content of the native ad
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();
        NativeBannerView nativeBannerView = builder.setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(ScreenUtils.dip2px(ctx, 56))
                .setMediaW(ScreenUtils.dip2px(ctx, 100))
                .build(ctx);

        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView view) {
                log("onRenderSuccess ");
                List<View> clickAbleViews = new ArrayList<>();
                // The whole banner layout is the clickable area.
                clickAbleViews.add(mBannerLayout);
                // 注册view点击
                // Register click area
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickAbleViews);
                // Success was already reported at load time, so here the view is only attached; a
                // render failure is still reported as a request failure.
                addAdView(view);
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                notifyRequestAdFail(-999, msg);
            }
        });

    }

    @Override//清空缓存，释放资源
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaches the layout from the screen before the ad is released.
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    @Override//请求广告
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;
        String[] vals = adPlatConfig.adIdVals.split(",");//广告配置中的参数ID，可以填写多个参数，用“，”隔开
        // For example, "app1,place1" passes, while "app1," splits into one element and is
        // rejected.
        if (vals.length < 2)//因为这两个参数必须填，需要判断参数个数
            return false;
        String appId = vals[0];
        placementId =  vals[1];//必须填!!!
        log("广告开始" + " appId：" + appId +  " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        // While the SDK is not initialized, this only starts init and reports failure; the ad can
        // load on a later request.
        if (!VungleSdkManager.getInstance().isInit()) {//判断是否初始化
            VungleSdkManager.getInstance().initSDK(ctx, vals[0], null);
            log(" vungle not init");
            return false;
        }
        loadAd();
        return true;
    }

    @Override//广告展示
    public void startShowAd() {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same title check as onAdLoaded, so an ad without a title is never
                // rendered.
                if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    renderBannerView();
                }
            }
        });
    }

    //广告回调
    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // Records the creative id, or an empty string when no BaseAd is given.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail(-999, "native ad has no title");
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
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
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // A failure to play is reported as a show error, not a request error.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }
    };

}
