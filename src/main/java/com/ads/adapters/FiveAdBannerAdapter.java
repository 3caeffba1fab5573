/*
 * Shows a fixed-width banner from the five_corp custom-layout SDK inside the host banner
 * container. startRequestAd reads the app id and placement id from the platform config. It starts
 * SDK initialisation through LineInitManager when needed, and otherwise calls loadBanner, which
 * builds the layout and loads it asynchronously. The load listener reports success or failure and
 * only then attaches the shared event listener, which forwards impression, click, removal and
 * view-error events to the base class and to CustomLayoutCallbacks. startShowAd wraps the loaded
 * layout in a centred 50dp-high RelativeLayout, and onFinishClearCache detaches both views again.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import ads.adapter.AbstractBannerAd;
import ads.adapter.LineInitManager;
import app.ad.events.CustomLayoutCallbacks;
import app.ads.DauLogger;
import app.util.ScreenUtils;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;

public class FiveAdBannerAdapter extends AbstractBannerAd {
    public final static int ADPLAT_ID = 141;

    private static final String TAG = "------Line Banner ";
    // 广告条默认宽度
    private static final int BANNER_DEFAULT_WIDTH = 320;
    /**
     * Placement id, the second comma-separated value of adIdVals; set by startRequestAd and read
     * by loadBanner, so a request must happen before a load.
     */
    private String mPid;

    /**
     * Set by loadBanner and cleared by onFinishClearCache; startShowAd does nothing while it is
     * null.
     */
    public FiveAdCustomLayout mFiveAdCustomLayout;
    /**
     * Wrapper created anew on each startShowAd call and handed to addAdView; removed from rootView
     * when the cache is cleared.
     */
    public RelativeLayout mBannerLayout;
    /**
     * Attached only in the load-success callback, so impression, click and removal events are
     * reported only for a layout that has loaded.
     */
    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {
        @Override
        public void onImpression(@NonNull FiveAdCustomLayout adLayout) {
            CustomLayoutCallbacks.notifyLayoutImpression(this, adLayout);

            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onClick(@NonNull FiveAdCustomLayout adLayout) {
            CustomLayoutCallbacks.notifyLayoutClick(this, adLayout);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onPlay(FiveAdCustomLayout fiveAdCustomLayout) {
            CustomLayoutCallbacks.notifyLayoutStart(this, fiveAdCustomLayout);
        }

        @Override
        public void onPause(FiveAdCustomLayout fiveAdCustomLayout) {
            CustomLayoutCallbacks.notifyLayoutReady(this, fiveAdCustomLayout);
        }

        @Override
        public void onViewThrough(FiveAdCustomLayout fiveAdCustomLayout) {
            CustomLayoutCallbacks.notifyLayoutClosed(this, fiveAdCustomLayout);
        }

        @Override
        public void onRemove(@NonNull FiveAdCustomLayout adLayout) {
            CustomLayoutCallbacks.notifyLayoutClosed(this, adLayout);

            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout adLayout, @NonNull FiveAdErrorCode errorcode) {
            log("onViewError: " + errorcode);
            // A view error is reported as a show error and then also as a close, so the host also
            // sees the banner end.
            notifyShowAdError(errorcode.value, errorcode.toString());
            notifyCloseAd();
        }
    };

    public FiveAdBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(viewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Removal runs only when the root view, the wrapper and the layout are all present; if
        // startShowAd never ran, mBannerLayout is null and the loaded layout reference is left as
        // it is.
        if (rootView != null && mBannerLayout != null && mFiveAdCustomLayout != null) {
            mBannerLayout.removeView(mFiveAdCustomLayout);
            rootView.removeView(mBannerLayout);
            mFiveAdCustomLayout = null;
            mBannerLayout = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        // adIdVals is read as "appId,pid"; for "a,b" appId is "a" and mPid is "b". String.split
        // drops trailing empty parts, so "a," yields one element and fails here, while ",b" yields
        // two and is caught by the empty check below.
        String[] mAdPidList = adPlatConfig.adIdVals.split(",");
        if (mAdPidList.length < 2) {
            log("参数配置错误");
            return false;
        }
        String appId = mAdPidList[0];
        mPid = mAdPidList[1];
        log("appid : " + appId);
        log(" pid : " + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // When the SDK is not yet initialised, this call only starts initialisation and reports
        // false; the banner is loaded on a later startRequestAd once isInit returns true.
        if (!LineInitManager.getInstance().isInit()) {
            LineInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        } else {
            loadBanner();
        }

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFiveAdCustomLayout != null) {
                    // 创建RelativeLayout对象
                    mBannerLayout = new RelativeLayout(ctx);

                    // 创建layoutParams对象，并设置宽度为WRAP_CONTENT，高度为50dp
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dip2px(ctx, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    mBannerLayout.addView(mFiveAdCustomLayout, layoutParams);

                    addAdView(mBannerLayout);
                }
            }
        });
    }

    private void loadBanner() {
        // The width is given in dp and converted to pixels for the current screen before the
        // layout is created.
        int px = ScreenUtils.dip2px(ctx, BANNER_DEFAULT_WIDTH);
        mFiveAdCustomLayout = new FiveAdCustomLayout(ctx, mPid, px);
        mFiveAdCustomLayout.enableSound(false);// 关闭广告声音

        mFiveAdCustomLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Guards against a load callback that arrives after onFinishClearCache has nulled
                // the layout; in that case no success is reported.
                if (mFiveAdCustomLayout == null) {
                    return;
                }
                log("onFiveAdLoad");
                notifyRequestAdSuccess();
                mFiveAdCustomLayout.setEventListener(fiveAdCustomLayoutEventListener);
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode errorcode) {
                log("onFiveAdLoadError: " + errorcode);
                notifyRequestAdFail(errorcode.value, errorcode.toString());
            }
        });
        mFiveAdCustomLayout.loadAdAsync();
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
