/*
 * Shows a Maticoo banner inside the container the base class provides. startRequestAd reads
 * "appId,placeId" from the config and, if the Mintegral manager is initialised, creates and loads
 * a non-refreshing BannerAd; otherwise it starts that init and fails this request. The listener
 * keeps the ready banner view, which startShowAd later attaches centred in the container, and
 * onFinishClearCache removes the view and destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralSdkManager;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.DauLogger;
import app.analytics3.BuglyUtils;

public class MaticooBannerAdapter extends AbstractBannerAd {
    public static final int ADPLAT_ID = 258;
    private final static String TAG = "------VallaNia Banner ";
    private BannerAd mBannerAd;
    private View bannerView;
    /**
     * Set on the first show failure and never cleared, so only one show error is reported per
     * adapter instance.
     */
    private boolean isReportShowError = false;

    public MaticooBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig cfg, AdzConfig3 adzConfig, AdCallback3 listener) {
        super(viewGroup, context, cfg, adzConfig, listener);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // The banner view is removed only when the root and banner view are set; the ad is always destroyed.
        if (mBannerAd == null) return;
        if (rootView != null && bannerView != null) {
            rootView.removeView(bannerView);
        }
        mBannerAd.destroy();
        mBannerAd = null;
        bannerView = null;

    }

    private void lodeBanner(String adPlaceId) {
        BannerAdOptions bannerAdOptions = new BannerAdOptions.Builder(adPlaceId)
                .setAutoRefresh(false)
                .build();
        // The previous ad is destroyed before replacement only when no banner view was received
        // from it.
        if (mBannerAd != null && bannerView == null) {
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd(ctx, bannerAdOptions);
        mBannerAd.setAdListener(mBannerAdListener);
        mBannerAd.loadAd();
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        log("startRequestAd ");
        String appId = "";
        String adPlaceId = "";
        String[] rs = adPlatConfig.adIdVals.split(",");
        if (rs.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        appId = rs[0];
        adPlaceId = rs[1];
        // When the manager is not initialised this call starts init and returns false, so a later
        // startRequestAd is needed to load; appId is used only for that init.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        lodeBanner(adPlaceId);
        return true;
    }

    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdReady(MaticooIds maticooIds, View view) {
            // A ready callback with a null view is treated as a failed load with code -999.
            if (null != view) {
                log("onBannerAdReady ");
                bannerView = view;
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail(-999, "view is null");
            }

        }

        @Override
        public void onBannerAdFailed(MaticooIds maticooIds, ComponentError error) {
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getErrorCode()
                        + " errMsg: " + error.getMessage();
            }
            log("onBannerAdFailed " + msg);
            // A null error is reported as code -999 with an empty message.
            notifyRequestAdFail(error != null ? error.getErrorCode() : -999, error != null ? error.getMessage() : "");
        }

        @Override
        public void onBannerAdShow(MaticooIds maticooIds) {
            log("onBannerAdShow ");
            notifyShowAd();
        }

        @Override
        public void onBannerAdShowFailed(MaticooIds maticooIds, ComponentError error) {
            log("onBannerAdShowFailed: " + (error != null ? error.getErrorCode() + ", message: " + error.getMessage() : ""));
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error != null ? error.getErrorCode() : -999, error != null ? error.getMessage() : "");
        }

        @Override
        public void onBannerAdClosed(MaticooIds maticooIds) {
            log("onBannerAdClosed: ");
        }

        @Override
        public void onBannerAdClicked(MaticooIds maticooIds) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }
    };

    private void showBannerView(View view) {
        try {

            // A View can have only one parent, so it is detached from any earlier container before
            // being added, otherwise Android throws.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            // Full width, height fitted to the content, centred in the container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(view, lp);
        } catch (Exception e) {
            log("showBannerView Exception " + e.getMessage());

            BuglyUtils.postCatchedException(new Throwable("show vallania banner error " + e.toString()));
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Nothing is shown if no ready view was received.
                if (bannerView != null) {
                    showBannerView(bannerView);
                }

            }
        });
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
