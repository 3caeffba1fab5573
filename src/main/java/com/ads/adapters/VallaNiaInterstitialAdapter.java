/*
 * Interstitial adapter that loads and shows one placement through the static InterstitialAd API
 * after an SDK init through MintegralSdkManager. startRequestAd reads an app ID and a placement ID
 * from the configured ID string and starts the init. On success, it attaches the listener and
 * loads, and the listener turns SDK events into the base adapter's notify calls. Showing and
 * isLoaded both query the SDK by the stored placement ID, and onFinishClearCache destroys that
 * placement.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import config.AdOkParams;
import config.AdzConfig3;
import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.MintegralSdkManager;
import listener.AdEnvironment;
import app.ads.DauLogger;

/**
 * VallaNia Interstitial
 */
public class VallaNiaInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 258;

    private static final String TAG = "------VallaNia Interstitial ";

    /**
     * Set by the first display failure so that repeated failure events for the same load are
     * reported once; loadInter resets it.
     */
    private boolean isReportShowError = false;
    /**
     * Placement ID taken from the second comma-separated config value; null until startRequestAd
     * parses it.
     */
    private String mPid;
    /**
     * Listener events map onto the base adapter's notify calls.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadSuccess(MaticooIds ids) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(MaticooIds ids, ComponentError componentError) {
            String errMsg = "";
            if (componentError != null) {
                errMsg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
            }
            log("onAdLoadFailed " + errMsg);
            // When the SDK supplies no error object, -999 is reported as the code.
            if (componentError != null) {
                notifyRequestAdFail(componentError.getErrorCode(), componentError.getMessage());
            } else {
                notifyRequestAdFail(-999, "load fail");
            }
        }

        @Override
        public void onAdDisplayed(MaticooIds ids) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(MaticooIds ids, ComponentError  componentError) {
            String errMsg = "";
            if (componentError != null) {
                errMsg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
            }

            log("onAdDisplayFailed " + errMsg);
            // Only the first display failure per load reaches the base adapter, followed by
            // notifyCloseAd so the show is also treated as finished.
            if (isReportShowError) return;
            isReportShowError = true;
            if (componentError != null) {
                notifyShowAdError(componentError.getErrorCode(), componentError.getMessage());
            } else {
                notifyShowAdError(-999, "display fail");
            }
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaticooIds ids) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(MaticooIds ids) {
            log("onAdClosed ");
            notifyCloseAd();
        }
    };

    public VallaNiaInterstitialAdapter(Context ctx, AdOkParams adOkParams, AdzConfig3 adzConfig, AdEnvironment adEnvironment) {
        super(ctx, adOkParams, adzConfig, adEnvironment);

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        InterstitialAd.destroy(mPid);
    }

    @Override
    public boolean startRequestAd() {
        // ctx must be an Activity; no request is made while it is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {

            return false;
        }

        log("startRequestAd ");

        //appid,pid
        String[] resources = adPlatConfig.adIdVals.split(",");
        // The value has the form appid,pid: for "123,456", appID is "123" and mPid is "456". Extra
        // parts are ignored, and fewer than two fail the request.
        if (resources.length < 2) {
            log("参数配置错误 ");
            return false;
        }

        String appID = resources[0];
        mPid = resources[1];
        // Returning true only means init was started; the load result arrives later through the
        // listener, and an init failure is reported with code -999.
        MintegralSdkManager.getInstance().initSDK(ctx, appID, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object 参数) {
                loadInter();

            }

            @Override
            public void onInitFail(Object 错误代码1) {
                notifyRequestAdFail(-999, "init fail " + 错误代码1);

            }
        });
        return true;
    }

    /**
     * The listener is attached before loadAd so this load's events reach it, and the show-error
     * guard is cleared for the new load.
     */
    private void loadInter() {
        //设置广告事件监听
        InterstitialAd.setAdListener(mPid, mInterstitialAdListener);
        InterstitialAd.loadAd(mPid);
        isReportShowError = false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    InterstitialAd.showAd(mPid);
                }
            }
        });
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    //插页广告是否有缓存
    @Override
    public boolean isLoaded() {
        //判断广告是否加载成功
        return InterstitialAd.isReady(mPid);
    }

}
