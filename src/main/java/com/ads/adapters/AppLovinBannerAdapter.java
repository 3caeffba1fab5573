/*
 * Wraps the AppLovin SDK banner view as an AbstractBannerAd. startRequestAd takes the first
 * comma-separated id from adPlatConfig.adIdVals and checks the context and SDK state. loadAd then
 * builds an AppLovinAdView on the UI thread and starts loadNextAd through an AdsHelper async task.
 * The view's load listener reports success or failure through the notify callbacks, and
 * startShowAd later attaches the same view to rootView. bannerView is the shared state across
 * these UI-thread runnables, the async task and the lifecycle overrides, so startShowAd only adds
 * a view once loadAd has created one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import ads.adapter.AbstractBannerAd;
import app.UserAppHelper;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;
import app.ads.AdsHelper;
import app.util.ScreenUtils;

public class AppLovinBannerAdapter extends AbstractBannerAd {

    //Applovin banner
    public final static int ADPLAT_ID = 657;
    public final static int ADPLAT_ID2 = 658;

    public final static int ADPLAT_ID3 = 659;

    /**
     * Null until loadAd first runs; written on the UI thread and read by startShowAd, the async
     * load task, pause/resume and cleanup.
     */
    private AppLovinAdView bannerView;
    /**
     * First entry of adIdVals, passed to AppLovinAdView as its id.
     */
    private String mPid;

    public AppLovinBannerAdapter(ViewGroup rootViewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(rootViewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    private void log(String msg){
        // Prefixing platId keeps logs apart when several platform ids share this class.
        msg = adPlatConfig.platId + "------"+"Applovin Banner " + msg  ;
        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onFinishClearCache() {
        // Detaching first means no parent still holds the view once it is destroyed below.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        if(bannerView != null){
            // Clearing the load listener stops a late load result from reaching
            // notifyRequestAdSuccess or notifyRequestAdFail after cleanup.
            bannerView.setAdLoadListener(null);
            bannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        if(bannerView != null){
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if(bannerView != null){
            bannerView.resume();
        }
    }

    @Override
    public boolean startRequestAd() {
        // For example, "a,b" gives ["a","b"]. "," gives an empty array, which the length check
        // rejects. "" gives [""], which passes here but is caught by the isEmpty check below.
        String[] pidsArr = adPlatConfig.adIdVals.split(",");
        if (pidsArr.length < 1) {
            return false;
        }
        mPid = pidsArr[0];
        log("广告开始 pid : " + mPid);
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException here.
        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        if (!AppLovinSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        //初始化
        if (!AppLovinSdkManager.getInstance().isInit()) {
            AppLovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // true only means loading was started; the result arrives later through the listener set
        // in loadAd.
        loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The width is fixed at 320 dp and the height comes from
                    // AppLovinAdSize.BANNER; both are converted with dip2px and the banner is
                    // centered horizontally.
                    int bannerWidth = 320;
                    RelativeLayout.LayoutParams bannerAdLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(UserAppHelper.curApp(), bannerWidth),
                            ScreenUtils.dip2px(UserAppHelper.curApp(), AppLovinAdSize.BANNER.getHeight()));
                    bannerAdLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (rootView != null ) {
                        // Clears whatever the root held before, so only this banner is shown.
                        rootView.removeAllViews();
                        if(bannerView != null) {
                            rootView.addView(bannerView, bannerAdLayoutParams);
                            // Here the display is reported when the view is attached, not from
                            // adDisplayed.
                            notifyShowAd();
                        }
                    }
                }
            });
        }
    }

    private void loadAd() {

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside runOnUiThread because it is an Android view.
                bannerView = new AppLovinAdView(AppLovinAdSize.BANNER,mPid);
                bannerView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd ad) {
                        log("adClicked");
                        notifyClickAd();
                    }
                });

                bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                        log("adDisplayed");
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                        log("adHidden");
                    }
                });
                bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        log("adReceived");
                        notifyRequestAdSuccess();
                    }
                    @Override
                    public void failedToReceiveAd(int i) {
                        log("failedToReceiveAd:" + String.valueOf(i));
                        // The SDK gives only a code, so the message passed on is empty.
                        notifyRequestAdFail(i,"");
                        // detach the failed banner from its parent on the UI thread
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerView != null && bannerView.getParent() != null) {
                                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                                    }
                                }
                            });
                        }
                    }
                });

                // The task checks bannerView again when it runs, rather than when it is queued.
                Runnable adShowMsgDelayShow = new Runnable() {
                    @Override
                    public void run() {
                        if(bannerView != null) {
                            bannerView.loadNextAd();
                        }
                    }
                };
                AdsHelper.getInstance().startAsyncTask(adShowMsgDelayShow);
            }
        });

    }
}
