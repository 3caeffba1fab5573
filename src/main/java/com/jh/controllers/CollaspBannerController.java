/*
 * Runs a collapsible banner ad slot. The constructor settles the ad type name from
 * config.bannerType, sets up the base controller and bidding, and makes a ClickTracker container
 * that every adapter receives as its parent view. Adapter events come back through the
 * adapter-listener methods and are passed on to the CollaspBannerCallback. show() asks the base
 * controller to display a loaded ad. When that succeeds it arms a show timeout and, for bannerType
 * 1 or when there is no config, a timer that calls hideBanner() and notifies the show listener.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.adapter.AdAdapter;
import ads.adapter.CollaspBannerAdapter;

import config.AdPlatConfig;
import config.AdzConfig3;

import g3.CollaspBannerAdapterListener;
import g3.CollaspBannerCallback;
import g3.CollaspBannerShowListener;

import manager.AdConfigManager;

import widget.ClickTracker;

/**
 * 收缩广告控制器
 */
public class CollaspBannerController extends BaseAdController implements CollaspBannerAdapterListener {

    public String TAG = "DAUCollaspBannerController";
    public Context ctx;
    public ClickTracker adView;
    public CollaspBannerCallback callbackListener;
    private volatile boolean isCollaspBannerShow = false;
    private CollaspBannerShowListener collaspBannerShowListener;


    public CollaspBannerController(AdPlatConfig config, Context ctx, CollaspBannerCallback callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "collaspBanner";
        config.AdType = "collaspBanner";
        // The adapter list is looked up while AdType is still "collaspBanner", so every banner
        // type uses the same adapter classes; only the name set below changes.
        adapters = AdConfigManager.getInstance().getAdapterClass().get(AdType);
        if (config.bannerType == 1) {
            AdType = "collasp banner";
        } else if (config.bannerType == 2) {
            AdType = "banner3";
        }
        // init and initBid run after AdType has taken its final value, so the base controller
        // works with the adjusted name.
        super.init(ctx);
        initBid(ctx);
        if (adView == null) {
            adView = new ClickTracker(ctx);
        }
        // This fires only if the shown adapter never reports onShowAd, because onShowAd removes it
        // from the handler first.
        TimeShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (mShowAdapter != null) {
                    int adPlatId = mShowAdapter.getAdPlatId();
                    mShowAdapter.notifyShowTimeOut();
                }
            }
        };
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> adapterClazz, AdzConfig3 adzConfig) {
        try {
            // The adapter class needs a public constructor with exactly these five parameter
            // types. Any reflection or cast failure is logged, and the method returns null.
            return (CollaspBannerAdapter) adapterClazz.getConstructor(ViewGroup.class, Context.class, AdPlatConfig.class, AdzConfig3.class, CollaspBannerAdapterListener.class).newInstance(adView, ctx, config, adzConfig, this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + adapterClazz, e);
        }
        return null;
    }
    @Override
    public void onBidPrice(CollaspBannerAdapter adapter) {
        // Unlike the icon and video controllers, bid prices go to notifyBidAdapterLoad, not
        // onAdBidPrice.
        super.notifyBidAdapterLoad(adapter);
    }

    @Override
    public void close() {
        super.close();
    }

    public void destroy() {
        hideBanner();
        ctx = null;
    }

    /**
     * Each step is guarded, so calling this twice, or before anything was shown, is harmless. It
     * finishes the adapter, detaches the container, cancels the hide timer and clears the shown
     * flag.
     */
    public void hideBanner() {
        if (mShowAdapter != null) {
            mShowAdapter.finish();
        }

        if (adView != null) {
            adView.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
        }
        if (mHandler != null) {
            // The hide timer is only posted for bannerType 1 or a null config, so the cancel uses
            // the same condition.
            if (config == null || ((AdPlatConfig) config).bannerType == 1) {
                mHandler.removeCallbacks(HiddenCollaspBannerRunable);
            }
        }
        isCollaspBannerShow = false;
    }

    /**
     * 到时隐藏收缩横幅，并通知监听
     */
    public Runnable HiddenCollaspBannerRunable = new Runnable() {
        // Posted by show() after a successful display; it hides the banner and then lets the
        // listener react to the end of the show.
        @Override
        public void run() {
            hideBanner();
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }
    };

    @Override
    public void onReceiveAdSuccess(CollaspBannerAdapter adapter) {
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(CollaspBannerAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
        callbackListener.onReceiveAdFailed(error);
    }

    @Override
    public void onCloseAd(CollaspBannerAdapter adapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        // After a close, the next load starts at once, so the slot refills without another call.
        requestAdapters();
    }

    @Override
    public void onShowAd(CollaspBannerAdapter adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIntersBack();
        callbackListener.onShowAd();
    }

    @Override
    public void onClickAd(CollaspBannerAdapter adapter) {
        callbackListener.onClickAd();
    }

    public void setCollaspBannerShowListener(CollaspBannerShowListener collaspBannerShowListener) {
        this.collaspBannerShowListener = collaspBannerShowListener;
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    public void show() {
        if (config == null) {
            // With no config, the caller is told the banner closed, so it does not wait for a
            // result.
            callbackListener.onCloseAd();
            return;
        }

        if (isLoaded()) {
            super.show(new BaseAdController.AdShowListener() {
                @Override
                public void onAdSuccessShow(double eCPM) {
                    isCollaspBannerShow = true;
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    if (mHandler != null) {
                        if (config == null || ((AdPlatConfig) config).bannerType == 1) {
                            // banRefreshTime is in seconds. A value of 30 gives 30000 ms, and 0.5
                            // gives 500 ms. With no config, the delay is a fixed 30000 ms.
                            int time = config == null ? Integer.parseInt("30000") : Double.valueOf(1000.0 * ((AdPlatConfig) config).banRefreshTime).intValue();
                            // Removing before posting keeps at most one pending hide, so showing
                            // again restarts the countdown instead of stacking timers.
                            mHandler.removeCallbacks(HiddenCollaspBannerRunable);
                            mHandler.postDelayed(HiddenCollaspBannerRunable, time);
                        }
                    }
                }

                @Override
                public void onAdFailedToShow(String error) {
                    callbackListener.onCloseAd();
                }
            });
        } else {
            callbackListener.onCloseAd();
        }
    }

    private void reportIntersBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }



    /**
     * The flag is volatile, so a read from another thread sees the latest value that show or
     * hideBanner wrote.
     */
    public boolean isCollaspBannerShow() {
        return isCollaspBannerShow;
    }

    private void log(String logg) {
    }


}
