/*
 * Loads hot-start splash ads and shows them in a given container. The constructor registers the
 * adapter classes stored under "hotSplash", and newDAUAdsdapter builds each adapter with the
 * container and with this controller as its listener. show() reports the request and shows a
 * loaded ad, then marks the previous activity and starts HotSplashMonitor and the show timeout.
 * onShowAd cancels that timeout; onCloseAd stops the monitor, reloads and clears the activity
 * mark.
 */
package com.jh.controllers;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import params.OnlineParams;

import listener.CryptoUtil;

import java.lang.reflect.Constructor;

import ads.adapter.AdAdapter;
import adapter.HotSplashAdapter;

import listener.HotSplashAdListener;

import app.UserAppHelper;

import tools.HotSplashMonitor;

import config.AdzConfig3;

import manager.AdConfigManager;

public class HotSplashController extends BaseAdController implements HotSplashAdListener {
	public String TAG = "DAUHotSplashController";
	public CryptoUtil callbackListener;
	public Context ctx;
    public ViewGroup container;

	public HotSplashController(final ViewGroup container, OnlineParams config, Context ctx, CryptoUtil listener) {
		this.config = config;
		this.ctx = ctx;
		this.callbackListener = listener;
        this.container = container;

		this.AdType = "HotSplash";
        config.AdType = AdType;
		adapters =  AdConfigManager.getInstance().getAdapterClass().get("hotSplash");
        super.init(ctx);
        initBid(ctx);
	}

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> clz, AdzConfig3 adconfig) {
        AdAdapter adapter = null;
        // Requires a (ViewGroup, Context, OnlineParams, AdzConfig3, HotSplashAdListener)
        // constructor; any failure is logged and yields null.
        try {
            Constructor c = clz.getConstructor(new Class[]{
                    ViewGroup.class, Context.class, OnlineParams.class, AdzConfig3.class, HotSplashAdListener.class});
            adapter = (HotSplashAdapter) c.newInstance(container, ctx, config,adconfig,this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + clz, e);
            return null;
        }
        return adapter;
    }

    @Override
    public void onReceiveAdFailed(HotSplashAdapter madapter, String error) {
        super.onAdFailedToLoad(madapter, error);
        callbackListener.onReceiveAdFailed(error);
    }

    @Override
    public void onReceiveAdSuccess(HotSplashAdapter madapter) {
        // A load that canLoadApiAds rejects is marked failed on the adapter and routed through
        // onReceiveAdFailed, so both the base bookkeeping and the listener see a failure.
        if (canLoadApiAds(madapter)) {
            super.onAdLoaded(madapter);
            callbackListener.onReceiveAdSuccess();
        }else{
            madapter.setLoadFail();
            onReceiveAdFailed(madapter," canLoadApiAds false");
        }
    }

	@Override
    public void onCloseAd(HotSplashAdapter madapter) {
        // Stops the monitor started in onAdSuccessShow before notifying the listener and
        // reloading.
        HotSplashMonitor.getInstance().stopMonitor();
        callbackListener.onCloseAd();
        super.onAdClosed(madapter);
        requestAdapters();
        setPossiblyShowActivity(false);
    }

    @Override
    public void onClickAd(HotSplashAdapter adapter) {
		callbackListener.onClickAd();
    }

	@Override
	public void onShowAd(HotSplashAdapter madapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
		callbackListener.onShowAd();
        reportHotSplashBack();
    }

    @Override
    public void onBidPrice(HotSplashAdapter madapter) {
        super.onAdBidPrice(madapter);
    }

    public void reportHotSplashBack(){
		if (config == null) {
			return;
		}
        super.reportPlatformBack();
    }

    public void reportHotSplashRequest(){
		if (config == null) {
			return;
		}
        super.reportPlatformRequest();
	}

    /**
     * Every path that shows nothing (a missing config, an unloaded ad or a failed show) reports
     * onCloseAd, so the caller carries on as it would after a closed splash.
     */
    public void show() {
        if (config == null) {
            callbackListener.onCloseAd();
            return;
        }
		reportHotSplashRequest();
		if (isLoaded()) {
            super.show(new ShowCallback() {
                @Override
                public void onAdFailedToShow(String msg) {
                    callbackListener.onCloseAd();
                }

                @Override
                public void onAdSuccessShow(double showTime) {
                    setPossiblyShowActivity(true);//热启动展示后 把前一个Activity设置不能打开的状态
                    // 开启热启动监控
                    HotSplashMonitor.getInstance().startMonitor(UserAppHelper.curApp(),
                            (mShowAdapter == null ? 0 : mShowAdapter.getAdPlatId()),
                            config.adzCode, (mShowAdapter == null ? "" : mShowAdapter.getLoadNetWorkName()));
                    // The timeout is removed by onShowAd once the adapter confirms display.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        }else{
            callbackListener.onCloseAd();
        }
    }

    public void remove() {
       //no implementation
	}

	private void log(String str){
	}
}
