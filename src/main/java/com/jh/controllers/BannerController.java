/*
 * Requests the zone's banner platforms and shows a loaded banner in a bar at the bottom of the
 * Activity. BaseAdController.init builds each adapter through newDAUAdsdapter, with adView as its
 * container and this controller as its callback. Load results come back through the AdCallback3
 * methods, which record the loaded adapter and pass the event on to callbackListener. The showing
 * flag links show() and hideBanner() to loading: a banner that loads while showing is set appears
 * at once.
 */
package com.jh.controllers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.adapter.AbstractBannerAd;
import ads.adapter.AdAdapter;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import g3.CollaspBannerCallback;
import manager.AdConfigManager;
import widget.ClickTracker;

/**
 * Banner controller: requests the banner platforms of the zone (adapter key "banner") and, while the game
 * shows banners, puts the loaded banner in a bar at the bottom of the game page.
 */
public class BannerController extends BaseAdController implements AdCallback3 {
    public ClickTracker adView;
    public CollaspBannerCallback callbackListener;
    private AbstractBannerAd loaded;
    private boolean showing;

    public BannerController(AdPlatConfig config, Context ctx, CollaspBannerCallback callbackListener) {
        this.config = config;
        this.callbackListener = callbackListener;
        AdType = "banner";
        config.AdType = AdType;
        adapters = AdConfigManager.getInstance().getAdapterClass().get(AdType);
        adView = new ClickTracker(ctx);
        // init calls newDAUAdsdapter for each platform, which needs adapters and adView, so both
        // must be set before it. init also starts the first request round.
        super.init(ctx);
        initBid(ctx);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> clz, AdzConfig3 plat) {
        try {
            // The adapter class needs exactly this constructor. Otherwise null is returned, and
            // init leaves that platform out.
            return (AbstractBannerAd) clz.getConstructor(ViewGroup.class, Context.class, AdPlatConfig.class, AdzConfig3.class, AdCallback3.class)
                    .newInstance(adView, mContext, config, plat, this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + clz, e);
            return null;
        }
    }

    public void show() {
        showing = true;
        // The bar is added only once. With a non-Activity context no bar is added, but the loaded
        // adapter is still started.
        if (adView.getParent() == null && mContext instanceof Activity) {
            ((Activity) mContext).addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // This check stops a repeated show() from starting the banner that is already on screen
        // again.
        if (loaded != null && mShowAdapter != loaded) {
            mShowAdapter = loaded;
            loaded.startShowAd();
        }
    }

    public void hideBanner() {
        showing = false;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void onReceiveAdSuccess(AbstractBannerAd adapter) {
        super.onAdLoaded(adapter);
        loaded = adapter;
        callbackListener.onReceiveAdSuccess();
        // A banner that loads while the bar is hidden is kept in loaded until the next show().
        if (showing) {
            show();
        }
    }

    @Override
    public void onReceiveAdFailed(AbstractBannerAd adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
        callbackListener.onReceiveAdFailed(error);
    }

    @Override
    public void onReceiveAdFailDeadLineTimeOut(AbstractBannerAd adapter) {
    }

    @Override
    public void onExploreTimeOut(AbstractBannerAd adapter) {
    }

    /** A C2S banner loads with its bid. */
    @Override
    public void onBidPrice(AbstractBannerAd adapter) {
        // For a C2S banner, the bid arriving means the ad has loaded, so it takes the same path as
        // a successful load.
        onReceiveAdSuccess(adapter);
    }

    @Override
    public void onShowAd(AbstractBannerAd adapter) {
        callbackListener.onShowAd();
    }

    @Override
    public void onClickAd(AbstractBannerAd adapter) {
        callbackListener.onClickAd();
    }

    @Override
    public void onCloseAd(AbstractBannerAd adapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
    }

    @Override
    public void close() {
        // The bar is detached first; then the base close clears pending handler tasks and finishes
        // every adapter.
        hideBanner();
        super.close();
    }
}
