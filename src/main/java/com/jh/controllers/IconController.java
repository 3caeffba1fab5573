/*
 * Runs the icon/feed ad slot. Adapters are built by reflection as JsonUtil, with an IconAdConfig
 * and this controller as their listener. Load success, close, show and click events go to the base
 * controller and then to the LevelConfig listener. show() first starts a new request when nothing
 * is loaded, then shows a ready ad or reports an error string. reportIconClick sends a platform
 * click report and an analytics event.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ads.adapter.AdAdapter;
import ads.adapter.JsonUtil;

import app.util.AnalyticsFacade;

import config.AdzConfig3;
import b3.IconAdConfig;

import g3.AdsTestConfig;
import g3.LevelConfig;

import manager.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息流 控制器
 */
public class IconController extends BaseAdController implements AdsTestConfig {

    /**
     * The event name sent by reportIconClick, with an icon_event value of "click".
     */
    private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
    public String TAG = "DAUIconController";
    public Context ctx;
    public LevelConfig callbackListener;

    public IconController(IconAdConfig config, Context ctx, LevelConfig callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "icon";
        config.AdType = "icon";
        adapters = AdConfigManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> adapterClazz, AdzConfig3 adzConfig) {
        try {
            // The reflected constructor must take (Context, IconAdConfig, AdzConfig3,
            // AdsTestConfig). On failure, the error is logged and null is returned.
            return (JsonUtil) adapterClazz.getConstructor(Context.class, IconAdConfig.class, AdzConfig3.class, AdsTestConfig.class).newInstance(ctx, config, adzConfig, this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + adapterClazz, e);
        }
        return null;
    }
    @Override
    public void onBidPrice(JsonUtil adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onReceiveAdSuccess(JsonUtil adapter) {
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(JsonUtil adapter, String error) {
        // Load failures reach only the base controller. The listener learns an ad is missing
        // through onShowAdError when show() finds nothing loaded.
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onCloseAd(JsonUtil adapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
        // Each close starts the next request, so the slot refills on its own.
        requestAdapters();

    }

    @Override
    public void onShowAd(JsonUtil adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIconBack();
        callbackListener.onShowAd();
    }

    @Override
    public void onClickAd(JsonUtil adapter) {
        callbackListener.onClickAd();
    }

    private void iconRequest() {
        // A new request is queued only when nothing is loaded and the previous request round has
        // finished, which avoids overlapping requests.
        if (!isLoaded() && isCompleteRequest) {
            // Removing first keeps at most one DelayRequestAdRunnable pending. A delay of 0 runs
            // it on a later handler turn, not inside show().
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }

    public void show() {
        if (config == null) {
            callbackListener.onShowAdError("config null");
            return;
        }
        // This is called before the loaded check, so a show on an empty slot still reports
        // "isLoaded false" but starts a load for the next attempt.
        iconRequest();
        if (isLoaded()) {
            super.show(new BaseAdController.AdShowListener() {
                @Override
                public void onAdSuccessShow(double eCPM) {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String error) {
                    callbackListener.onShowAdError(error);
                }
            });
        } else {
            callbackListener.onShowAdError("isLoaded false");
        }
    }

    private void reportIconBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    public void reportIconClick(){
        if (config == null) {
            return;
        }
        super.reportPlatformIconClick();
        HashMap<String,Object> extraData = new HashMap<>();
        extraData.put("icon_event", "click");
        AnalyticsFacade.onNewEvent(ICON_ADS_CLICK_EVENT, extraData, new int[]{1, 4});
    }

    private void log(String logg) {
    }
}
