/*
 * Controls a native game ad slot on top of BaseAdController. It creates native adapters by
 * reflection, forwards their callbacks to the host's AdCallback, and schedules display on the
 * shared handler. show() stores the size and posts tryShowRunnable, which rebuilds rootView and
 * posts showRunnable. showRunnable shows a loaded ad or reports a close; after a successful show
 * it re-arms itself with the refresh interval and requests the next load. Three volatile flags
 * record whether the host hid the slot, whether a pause awaits resume, and whether an interstitial
 * covers it, and the pause, resume and interstitial hooks read them to suspend and restore
 * display.
 */
package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.ObjectConverter;

import config.AdConfig3;
import config.AdzConfig3;

import adlisteners.AdCallback;
import callback.AdAdapterCallback;

import java.lang.reflect.Constructor;
import java.util.List;

import app.ads.AdRemovalChecker;
import app.ads.DauLogger;

import ads.adapter.BaseNativeAdapter;
import ads.adapter.AdAdapter;

import manager.AdConfigManager;

import layout.AdLayouts;
import touch.RootAdLayout;

public class DAUNatGameAdController extends BaseAdController implements AdAdapterCallback {

    private Context ctx;
    private AdCallback callbackListener;
    private AdLayouts.AdLimitSize showNatGameAdLimitSize = null;
    /**
     * SHOW marks a display attempt that found nothing loaded; onReceiveAdSuccess then reposts
     * showRunnable at once.
     */
    private NatGameAdRequestStatus natGameAdRequestStatus = NatGameAdRequestStatus.LOAD;

    private enum NatGameAdRequestStatus {
        //请求
        LOAD,
        //展示
        SHOW;

        /**
         * Compares by ordinal; the == check in onReceiveAdSuccess does not use this overload.
         */
        public boolean equals(NatGameAdRequestStatus other) {
            return this.ordinal() == other.ordinal();
        }
    }

    /**
     * 是否设置隐藏NativeAd,实现设置banner状态功能
     */
    private volatile boolean isHideNativeAd = true;
    /**
     * 记录宿主onResume启动状态，实现生命周期 banner状态恢复
     */
    private volatile boolean canOnResume = false;
    /**
     * 记录宿主Inter onShow状态，实现Inter Close后Banner展示逻辑
     */
    private volatile boolean isInterOnAdShowCloseAd = false;

    /**
     * Adapter classes are looked up under the "nat_game_ad" key, and config.AdType is set before
     * super.init so the base sees the type.
     */
    public DAUNatGameAdController(AdConfig3 adConfig, Context ctx, AdCallback callbackListener) {
        this.config = adConfig;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        this.AdType = "nat_game_ad";
        adapters = (List) AdConfigManager.getInstance().getAdapterClass().get(AdType);
        config.AdType = AdType;
        super.init(ctx);
        initBid(ctx);
    }

    /**
     * Removing first keeps at most one showRunnable pending.
     */
    private void postShowRunnable(long delayMillis) {
        removeShowRunnable();
        mHandler.postDelayed(showRunnable, delayMillis);
    }

    private final Runnable tryShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Discards the old container and creates a new RootAdLayout, which adapters built
            // afterwards receive. During a pause the show is left for resume to post.
            removeRootView();
            rootView = new RootAdLayout(ctx);
            if (canOnResume) {
                //生命周期 onResume 暂不执行
            } else {
                postShowRunnable(0);
            }
        }
    };

    /**
     * Empties the container and detaches it from its parent; the rootView reference itself is
     * kept.
     */
    private void removeRootView() {
        if (null != rootView) {
            rootView.removeAllViews();
            if (null != rootView.getParent()) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    private void reportNatGameAdBack() {
        log("DAUNatGameAdController reportIntersBack");
        super.reportPlatformBack();
    }


    private void reportNatGameAdRequest() {
        log("DAUNatGameAdController reportIntersRequest");
        super.reportPlatformRequest();
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> adsAdapterClass, AdzConfig3 plat) {
        try {
            // The adapter class needs a public constructor taking exactly these five parameter
            // types; otherwise the exception is logged and null is returned.
            Constructor<BaseNativeAdapter> constructor = (Constructor<BaseNativeAdapter>) adsAdapterClass
                    .getConstructor(new Class[]{RelativeLayout.class, Context.class,
                            AdConfig3.class, AdzConfig3.class, AdAdapterCallback.class});

            BaseNativeAdapter daubanAdapter = constructor.newInstance(rootView, ctx, config, plat, this);
            return daubanAdapter;
        } catch (Exception e) {
            log(" new DAUAdsdapter error " + e);
            return null;
        }
    }

    @Override
    public void onCloseAd(BaseNativeAdapter adapter) {
        callbackListener.onCloseAd();
        onAdClosed(adapter);
    }

    @Override
    public void onReceiveAdFailed(BaseNativeAdapter adapter, String reason) {
        log("onReceiveAdFailed adapter " + adapter);
        onAdFailedToLoad(adapter, reason);

    }

    @Override
    public void onReceiveAdSuccess(BaseNativeAdapter adapter) {
        onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();

        // A show that was waiting for an ad proceeds as soon as one arrives.
        if (natGameAdRequestStatus == NatGameAdRequestStatus.SHOW) {
            log("checkNeedShowBanner true");
            postShowRunnable(0);
        }
    }

    @Override
    public void onShowAd(BaseNativeAdapter adapter) {
        // A displayed ad cancels the show timeout, and the previous adapter is finished and
        // replaced, so only the latest one is held.
        mHandler.removeCallbacks(TimeShowRunnable);
        reportNatGameAdBack();
        callbackListener.onShowAd();
        if (null != this.adapter) {
            this.adapter.finish();
        }
        this.adapter = adapter;
    }

    @Override
    public void onBidPrice(BaseNativeAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onClickAd(BaseNativeAdapter adapter) {
        callbackListener.onClickAd();
    }

    /**
     * Hiding resets the status to LOAD, so a later load does not show anything by itself.
     */
    public void hideNatGameAd() {
        isHideNativeAd = true;
        mHandler.removeCallbacks(tryShowRunnable);
        setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
        removeShowRunnable();
        removeRootView();
    }

    public void interOnAdClose() {
        // The slot is restored only when it was hidden for the interstitial and the host has not
        // hidden it since.
        if (isInterOnAdShowCloseAd) {
            isInterOnAdShowCloseAd = false;
            if (!isHideNativeAd) {
                show(this.showNatGameAdLimitSize);
            }
        }
    }

    public void interOnAdShow() {
        log(" interOnAdShow canOnResume " + canOnResume);
        // During a pause the interstitial is ignored here. Otherwise this tears down like
        // hideNatGameAd but keeps isHideNativeAd, so interOnAdClose can restore the slot.
        if (!canOnResume) {
            isInterOnAdShowCloseAd = true;
            mHandler.removeCallbacks(tryShowRunnable);
            setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
            removeShowRunnable();
            removeRootView();
        }
    }

    @Override
    public void pause() {
        // Drops any pending show and sets canOnResume, which makes tryShowRunnable defer and tells
        // resume to re-show.
        super.pause();
        setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
        removeShowRunnable();
        canOnResume = true;
    }

    @Override
    public void resume() {
        super.resume();
        // Resume re-shows after 1000 ms only if a pause happened, the host has not hidden the slot
        // and no interstitial covers it; the flag is cleared in every case.
        if (canOnResume && !isHideNativeAd && !isInterOnAdShowCloseAd) {
            postShowRunnable(1000);
        }
        canOnResume = false;
    }

    public void show(AdLayouts.AdLimitSize bannerAdLimitSize) {
        this.showNatGameAdLimitSize = bannerAdLimitSize;
        isHideNativeAd = false;
        // While an interstitial is showing, only the size and visibility are recorded, and
        // interOnAdClose calls show again later.
        if (isInterOnAdShowCloseAd) {
            //inter未返回，不执行
        } else {
            mHandler.removeCallbacks(tryShowRunnable);
            // Removing the pending runnable first merges repeated calls within 100 ms into one
            // attempt.
            mHandler.postDelayed(tryShowRunnable, 100);
        }
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }

    private void removeShowRunnable() {
        mHandler.removeCallbacks(showRunnable);
    }

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // With no size, a hidden slot or ads removed, the host gets a close instead of an ad.
            if ((null == showNatGameAdLimitSize) || isHideNativeAd || AdRemovalChecker.isOpenRemoveAds()) {
                log(" show onAdFailedToShow showNatGameAdLimitSize "
                        + showNatGameAdLimitSize
                        + " isHideNativeAd " + isHideNativeAd
                        + " isOpenRemoveAds " + AdRemovalChecker.isOpenRemoveAds());
                callbackListener.onCloseAd();
                return;
            }

            setNatGameAdRequestStatus(NatGameAdRequestStatus.SHOW);
            reportNatGameAdRequest();
            // When nothing is loaded the status stays SHOW, so the next onReceiveAdSuccess
            // retries.
            if (isLoaded()) {
                log(" show ");
                show(new BaseAdController.AdShowListener() {
                    @Override
                    public void onAdFailedToShow(String error) {
                        log("onAdFailedToShow error " + error);
                        callbackListener.onCloseAd();
                    }

                    @Override
                    public void onAdSuccessShow() {
                        // After a show, the timeout is armed and the next load is requested at
                        // once. A refresh of 30 seconds reposts showRunnable after 30 * 1000 =
                        // 30000 ms.
                        setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
                        mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                        double refreshTime = ((AdConfig3) config).showRefreshTime;
                        if (refreshTime > 0) {
                            log(" postDelayed showRunnable showRefreshTime " + refreshTime);
                            postShowRunnable(ObjectConverter.ObjectToLongDef(refreshTime, 8L) * 1000L);
                        }
                        postRequestRunnable(0);
                    }
                }, showNatGameAdLimitSize);
            } else {
                log(" show false to load ");
                callbackListener.onCloseAd();
            }
        }
    };

    /**
     * Every status change in this class goes through this setter.
     */
    public void setNatGameAdRequestStatus(NatGameAdRequestStatus natGameAdRequestStatus) {
        this.natGameAdRequestStatus = natGameAdRequestStatus;
    }
}
