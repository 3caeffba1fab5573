/*
 * Loads a Vungle native ad for a placement and shows it through the shared AdLayouts container.
 * startRequestAd checks the comma-separated ids and the SDK state, then loadAd creates and loads
 * the ad on the UI thread. The listener reports load, impression, click and failure events to the
 * base class. startShowAd later builds title, body, call-to-action and MediaView views from the
 * loaded ad and registers them with the SDK after rendering, and onFinishClearCache tears the
 * container down and unregisters those views.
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
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import ads.adapter.BaseNativeAdapter;
import ads.adapter.VungleSdkManager;
import callback.AdAdapterCallback;
import config.AdConfig3;
import config.AdzConfig3;
import layout.AdLayouts;
import app.ads.DauLogger;

public class VungleNativeAdapter extends BaseNativeAdapter {
    public static final int ADPLAT_ID = 196;
    private static final String TAG = "------Vungle Native Ad ";
    /**
     * Set by startRequestAd and read by loadAd, so a load uses the placement of the latest
     * request.
     */
    private String placementId;
    /**
     * Replaced on each load; the render step does nothing while it is null.
     */
    private NativeAd mNativeAd;
    private AdLayouts natGameAdContainer;

    public VungleNativeAdapter(RelativeLayout relativeLayout, Context context, AdConfig3 adConfig3, AdzConfig3 adzConfig3, AdAdapterCallback callback) {
        super(relativeLayout, context, adConfig3, adzConfig3, callback);
    }

    /**
     * Returns true once a load is scheduled on the UI thread; the real result comes through
     * mNativeAdListener.
     */
    @Override
    public boolean startRequestAd() {
        //获取平台的 appId，id
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
         String appId = adIds[0];
         placementId = adIds[1];
        log("广告开始" + " appId：" + appId+" placementId:"+placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // While isInit is false the SDK is only started with the app id and the request fails;
        // later requests load once init has finished.
        if(!VungleSdkManager.getInstance().isInit()){
            VungleSdkManager.getInstance().initSDK(ctx, adIds[0], null);
            log( " vungle not init");
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        return true;
    }

    /**
     * Called on the UI thread from startRequestAd; a new NativeAd is created for each request and
     * given the shared listener before loading.
     */
    private void loadAd() {
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(null); //加载广告
    }

    @Override
    public void startShowAd(AdLayouts.AdLimitSize natGameAdLimitSize) {

        log( " startShowAd natGameAdLimitSize " + natGameAdLimitSize);
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderNatGameAdView(natGameAdLimitSize);
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Teardown runs on the UI thread: the container is destroyed and the ad's views are
        // unregistered, while mNativeAd itself is kept.
        if(ctx == null){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != natGameAdContainer){
                    natGameAdContainer.destory();
                }

                if(null != mNativeAd){
                    mNativeAd.unregisterView();
                }
            }
        });

    }

    /**
     * Shows nothing if no ad was loaded or the activity is finishing.
     */
    private void renderNatGameAdView(AdLayouts.AdLimitSize natGameAdLimitSize) {
        if(mNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        FrameLayout adContainer = new FrameLayout(ctx);
        // The same MediaView instance goes to the builder as its image view and later to
        // registerViewForInteraction.
        MediaView iconView = new MediaView(ctx);

        TextView titleView = new TextView(ctx);
        titleView.setText(mNativeAd.getAdTitle());
        // The description view is left out when the body text is empty.
        TextView descView = null;
        if(!TextUtils.isEmpty(mNativeAd.getAdBodyText())){
            descView = new TextView(ctx);
            descView.setText(mNativeAd.getAdBodyText());
        }
        TextView actionView = new TextView(ctx);
        actionView.setText(mNativeAd.getAdCallToActionText());
        natGameAdContainer = new AdLayouts.ContainerBuilder().setNativeAdLayout(adContainer).setCloseButtonLocation(9)
                .setImageView(iconView).setTitleView(titleView).setDescView(descView).setActionView(actionView).build();

        natGameAdContainer.render((Activity)ctx, natGameAdLimitSize, new AdLayouts.NativeRenderListener() {
            @Override
            public void close() {
                onFinishClearCache();
                notifyCloseAd();
            }

            @Override
            public void onRenderSuccess(AdLayouts.ContainerBuilder builder) {
                log(" onRenderSuccess ");
                // Registration waits for a successful render so that the builder's click views
                // exist; clicks and impressions then come back through mNativeAdListener.
                mNativeAd.registerViewForInteraction(adContainer, iconView, null, builder.getClickView());
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }
        }, rootView);

    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            // A load that arrives after the inherited isTimeOut flag is set is dropped without any
            // report.
            if (isTimeOut) {
                return;
            }

            log(" onAdLoaded ");
            // The creative id is recorded before success is announced; a null ad gives an empty
            // id.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            //广告加载成功
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            log(" onAdStart ");
            //广告开始
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log(" onAdImpression ");
            //广告展示了
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log(" onAdEnd ");
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log(" onAdClicked ");
            //广告点击了
            notifyClickAd();

        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            log(" onAdLeftApplication ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            //广告加载失败
            log(" onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Playback failures are reported as show errors, apart from load failures.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }
    };

    private void log(String msg){
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
