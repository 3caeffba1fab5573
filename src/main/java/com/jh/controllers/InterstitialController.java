/*
 * Loads and shows interstitial ads for one ad slot code, reporting each event to the listener
 * together with config.adzCode. Adapters are built with this controller as their environment, and
 * each load must pass canLoadApiAds before it counts. show() posts a timeout that onShowAd
 * cancels. Bid results from adapters that both requested and loaded refresh the video button state
 * of the shared cache pools listed in the config.
 */
package com.jh.controllers;

import android.content.Context;
import android.util.Log;

import config.AdOkParams;

import listener.AdCallback2;
import listener.AdEnvironment;

import java.lang.reflect.Constructor;

import ads.adapter.AdAdapter;
import ads.adapter.BaseInterstitialAdapter;

import config.AdzConfig3;

import manager.AdConfigManager;

public class InterstitialController extends BaseAdController implements AdEnvironment{

    public String TAG = "DAUInterstitialController";
	public AdCallback2 callbackListener;
	public Context ctx;

    public InterstitialController( AdOkParams config,
                                  Context ctx, AdCallback2 listener) {
		this.config = config;
		this.ctx = ctx;
		this.callbackListener = listener;
        AdType = "inters";
        // Adapter classes are fetched under "inters" before AdType is renamed from the slot code.
        // A code containing 2 or 3 becomes "play inters"; otherwise one containing 4 becomes
        // "tplay_inters". So "24" gives "play inters" and "x4" gives "tplay_inters". The final
        // name is copied into config.
        adapters =  AdConfigManager.getInstance().getAdapterClass().get(AdType);
        if (config.adzCode.contains("2") || config.adzCode.contains("3")) {
            AdType = "play inters";
        } else if (config.adzCode.contains("4")) {
            AdType = "tplay_inters";
        }
        config.AdType = AdType;
        super.init(ctx);
        initBid(ctx);
	}

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> clz, AdzConfig3 adconfig) {
        BaseInterstitialAdapter adapter = null;
        try {
            // Requires a (Context, AdOkParams, AdzConfig3, AdEnvironment) constructor; any failure
            // is logged and yields null.
            Constructor c = clz.getConstructor(new Class[]{
                    Context.class, AdOkParams.class, AdzConfig3.class, AdEnvironment.class});
            adapter = (BaseInterstitialAdapter) c.newInstance(ctx, config,adconfig,this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + clz, e);
            return null;
        }
        return adapter;
    }

    @Override
    public void onReceiveAdFailed(BaseInterstitialAdapter madapter,final String error) {
        super.onAdFailedToLoad(madapter, error);
        callbackListener.onAdLoadFailed(config.adzCode, error);
    }

    @Override
    public void onCloseAd(BaseInterstitialAdapter madapter) {
        callbackListener.onCloseAd(config.adzCode);
        super.onAdClosed(madapter);
        requestAdapters();
    }
    @Override
    public void onClickAd(BaseInterstitialAdapter adapter) {
        callbackListener.onClickAd(config.adzCode);
    }

    @Override
    public void onShowAd(BaseInterstitialAdapter madapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        callbackListener.onShowAd(config.adzCode);
    }

    @Override
    public void onBidPrice(BaseInterstitialAdapter madapter) {
        super.onAdBidPrice(madapter);
        // Only an adapter that both requested and loaded triggers the video button refresh.
        if (madapter != null && madapter.isRequestAndLoad()) {
            setVideoStateCallBack();
        }
    }

    @Override
    public void onReceiveAdSuccess(BaseInterstitialAdapter madapter) {
        // A rejected load is marked failed on the adapter and reported through onReceiveAdFailed,
        // so the listener gets onAdLoadFailed.
        if (canLoadApiAds(madapter)) {
            super.onAdLoaded(madapter);
            callbackListener.onAdLoad(config.adzCode);
        } else{
            madapter.setLoadFail();
            onReceiveAdFailed(madapter," canLoadApiAds false");
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    /**
     * With no config the listener gets no result. Otherwise it receives success with the show
     * time, or failure with a message and a time of 0.
     */
    public void show(final AdCallback2.TryShowListener dauTryShowListener) {
		if (config == null) {
			return;
		}
		if (isLoaded()) {
            super.show(new ShowCallback() {
                @Override
                public void onAdFailedToShow(String msg) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,false,msg,0);
                }

                @Override
                public void onAdSuccessShow(double showTime) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,true,"",showTime);
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
		}else{
            notifyTryShowResult(dauTryShowListener,config.adzCode,false," show false to load ",0);
        }
	}

    @Override
    public void close() {
        super.close();
	}

    @Override
    public void setVideoStateCallBack() {
        // Only the VIDEO and VIDEO3 pool codes trigger a check; other codes are ignored.
        for (String adzCode:config.sharedCachePoolCode){
            switch (adzCode){
                case "VIDEO":
                    AdConfigManager.getInstance().checkVideo1ButtonStatus();
                    break;
                case "VIDEO3":
                    AdConfigManager.getInstance().checkVideo3ButtonStatus();
                    break;
            }
        }
    }

	private void log(String str){
	}
}
