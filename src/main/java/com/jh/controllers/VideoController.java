/*
 * Runs a rewarded video ad slot. Adapters are built by reflection as VideoAdapter, and each event
 * is passed to AdCallback2 tagged with config.adzCode. A loaded ad is kept only if canLoadApiAds
 * accepts it; otherwise it is marked failed and sent down the failure path. Bids from
 * request-and-load adapters refresh video button states for the shared cache pool codes. show()
 * reports its result through notifyTryShowResult, and after a success it schedules the show
 * timeout and a follow-up request.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ads.adapter.AdAdapter;
import ads.adapter.VideoAdapter;

import config.AdConfig2;
import config.AdzConfig3;

import listener.AdCallback2;
import listener.VideoAdListener;

import manager.AdConfigManager;

/**
 * 激励广告控制器
 */
public class VideoController extends BaseAdController implements VideoAdListener {


    public String TAG = "DAUVideoController";
    public Context ctx;
    /**
     * This starts at construction time, so a click within the first second after the controller is
     * created is not reported.
     */
    private long lastReportPlatformClickTime = System.currentTimeMillis();
    public AdCallback2 callbackListener;

    public VideoController(AdConfig2 config, Context ctx, AdCallback2 callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = "video";
        config.AdType = "video";
        adapters = AdConfigManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> adapterClazz, AdzConfig3 adzConfig) {
        VideoAdapter vi = null;
        try {
            // vi stays null if the constructor lookup, instantiation or cast fails; the error is
            // logged.
            vi = (VideoAdapter) adapterClazz.getConstructor(Context.class, AdConfig2.class, AdzConfig3.class, VideoAdListener.class).newInstance(ctx, config, adzConfig, this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + adapterClazz, e);
        }
        return vi;
    }
    @Override
    public void onBidPrice(VideoAdapter adapter) {
        super.onAdBidPrice(adapter);
        // Only adapters that report isRequestAndLoad trigger a button-state refresh.
        if (adapter != null && adapter.isRequestAndLoad()){
            setVideoStateCallBack();
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * video1 和 video3 视频按钮状态
     * */
    @Override
    public void setVideoStateCallBack(){
        // Only the "VIDEO3" and "VIDEO" codes cause a check, and other codes are ignored. A code
        // listed twice is checked twice.
        for (String adz : config.sharedCachePoolCode) {
            switch (adz) {
                case "VIDEO3":
                    AdConfigManager.getInstance().checkVideo3ButtonStatus();
                    break;
                case "VIDEO":
                    AdConfigManager.getInstance().checkVideo1ButtonStatus();
                    break;
            }
        }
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
    public void onVideoAdLoaded(VideoAdapter adapter) {
        // A rejected ad is marked failed and sent through the normal failure callback, so the
        // listener gets onAdLoadFailed with " canLoadApiAds false".
        if (canLoadApiAds(adapter)) {
            super.onAdLoaded(adapter);
            callbackListener.onAdLoad(config.adzCode);
        }else {
            adapter.setLoadFail();
            onVideoAdFailedToLoad(adapter," canLoadApiAds false");
        }
    }

    @Override
    public void onVideoAdFailedToLoad(VideoAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
        callbackListener.onAdLoadFailed(config.adzCode, error);
    }

    @Override
    public void onVideoAdClosed(VideoAdapter adapter) {
        // Before the close is reported, the adapter records whether API video may be requested
        // again, based on its platform id and adz config.
        adapter.setCanReloadApiVideo(canRequestApiAds(adapter.getAdPlatId(),adapter.getAdzConfig(), adapter));
        callbackListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
    }

    @Override
    public void onVideoStarted(VideoAdapter adapter) {
        super.onAdStarted(adapter);
        callbackListener.onShowAd(config.adzCode);
        if (mHandler != null) {
            // The video started, so the show timeout armed in show() is no longer needed.
            mHandler.removeCallbacks(TimeShowRunnable);
        }
    }

    @Override
    public void onVideoAdClicked(VideoAdapter adapter) {
        callbackListener.onClickAd(config.adzCode);
    }

    @Override
    public void onVideoCompleted(VideoAdapter adapter) {
        callbackListener.onVideoCompleted(config.adzCode);
    }

    @Override
    public void onVideoRewarded(VideoAdapter adapter,String error) {
        callbackListener.onVideoRewarded(config.adzCode,error);
    }

    public void show(AdCallback2.TryShowListener dauTryShowListener) {
        if (isLoaded()){
            super.show(new BaseAdController.AdShowListener() {
                @Override
                public void onAdSuccessShow(double eCPM) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,true,"",eCPM);
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    // After a successful show, another request is scheduled once SHOW_REQUEST_TIME
                    // has passed, to get the next video ready.
                    mHandler.postDelayed(RequestAdRunnable, SHOW_REQUEST_TIME);
                }

                @Override
                public void onAdFailedToShow(String error) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,false,error,0);
                }
            });
        }else {
            // Nothing is loaded, so the caller gets a failure result with eCPM 0 and no show is
            // attempted.
            notifyTryShowResult(dauTryShowListener,config.adzCode,false,"  show false to load  ",0);
        }

    }

    /**
     * 上报视频的点击事件
     * */
    public void reportVideoClick(){
        if (config != null) {
            // Reports are limited to one per second. Example: with the last report at 0 ms, a
            // click at 400 ms is dropped and a click at 1200 ms is reported. The timestamp only
            // moves when a report is sent.
            if (System.currentTimeMillis() - lastReportPlatformClickTime >= 1000) {
                if (!isLoaded()) {
                    // When no video is ready at click time, API video requests are switched on
                    // before the click is reported.
                    videoApiRequestEnabled = true;
                }
                lastReportPlatformClickTime = System.currentTimeMillis();
                super.reportPlatformClick();
            }
        }
    }

    private void log(String logg) {
    }

}
