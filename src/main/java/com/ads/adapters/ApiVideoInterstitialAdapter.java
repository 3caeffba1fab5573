/*
 * Loads and shows a full-screen interstitial through an InterstitialAdView and reports each
 * outcome through the base adapter's notify methods. startRequestAd normalizes the plat id and
 * takes an app id and a placement id from the config's comma-separated id string. It then builds
 * and loads the view on the UI thread, first initializing the offline ads manager when the
 * resolved api id is 21. mAdvDelegate receives the view's callbacks and sets isloaded on success,
 * and startShowAd attaches the view to the activity's content. startShowAd does nothing until a
 * request has reached loadAd, because that is the only place the view is created.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import app.ads.DauLogger;
import ads.adapter.AdIdResolver;
import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.AdvApiOfflineAdsManager;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import delegate.AdEventDelegate;
import adviews.InterstitialAdView;
import com.ads.adapters.BaseInitManager.InitListener2;

public class ApiVideoInterstitialAdapter extends BaseInterstitialAdapter {


    /**
     * Log prefix, replaced in startRequestAd with one that starts with the plat id.
     */
    private String TAG = "AdvApi Video Inters";

    public final static int ADPLAT_ID = 0;

    /**
     * Request start time, used only to log how long a successful load took.
     */
    private long time;
    private InterstitialAdView instertitial;
    /**
     * Set only by a successful receive and cleared on each new request or cache clear; onClosedAd
     * reports a close only while it is true.
     */
    private boolean isloaded = false;

    public ApiVideoInterstitialAdapter(Context context, AdOkParams okParams,
                                       AdzConfig3 adPlatConfig, AdEnvironment attrPlatConfig) {
        super(context, okParams, adPlatConfig, attrPlatConfig);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the view itself rather than from isloaded, so this is false until
        // loadAd has created a view.
        return instertitial != null ? instertitial.isLoadAds() : false;
    }

    @Override
    public void onFinishClearCache() {
        // After a cache clear, a close from the existing view is no longer reported until the next
        // successful receive.
        isloaded = false;
    }

    @Override
    public boolean startRequestAd() {
        // Clears the creative id so a failed request does not keep the previous ad's id.
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Video Inters---";

        log("广告开始");
        time = System.currentTimeMillis();

        isloaded = false;
        int adPlatId = adPlatConfig.platId;

        // Long plat ids drop their last two decimal digits, e.g. 52101 / 100 = 521, so the checks
        // below compare the short id.
        if (adPlatId > 10000) {
            adPlatId = adPlatId / 100;
        }

        String adIdVals = adPlatConfig.adIdVals;
        // The first value is used as the app id and the second as the placement id.
        String[] split = adIdVals.split(",");

        // For 521 both ids are fixed to "1" and the configured values are ignored.
        if (521 == adPlatId) {
            split = new String[]{"1", "1"};
        }

        // For 523 the request is refused and nothing is loaded.
        if (523 == adPlatId) {
            return false;
        }

        // For 528 and 532 the single configured value becomes the placement id, and the app id is
        // "1".
        if (528 == adPlatId || 532 == adPlatId) {
            split = new String[]{"1", split[0]};
        }

        // With fewer than two values the method returns false without loading anything.
        if (split.length >= 2) {
            final String appid = split[0];
            final String pid = split[1];

            log("appid : " + appid);
            log("pid : " + pid);

            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
                return false;
            }

            // The request is refused when the activity is missing or finishing, since loading and
            // display both run through it.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            // The second entry of the resolved id pair selects the loading path below and is
            // passed to the view.
            final int apiId = AdIdResolver.getApiIds(adPlatId)[1];
            log("apiId : " + apiId);
            if (apiId == 21) {
                // 需先初始化 SDK 再加载
                AdvApiOfflineAdsManager advApiOfflineAdsManager = AdvApiOfflineAdsManager.getInstance();
                // When the manager does not allow requests, the method returns false and no init
                // is attempted.
                if (!advApiOfflineAdsManager.canRequestAds()) {
                    return false;
                }
                advApiOfflineAdsManager.initSDK(ctx, null, new InitListener2() {
                    @Override
                    public void onInitSucceed(Object obj) {

                        // loadAd creates and configures a View, so it is posted to the activity's
                        // UI thread whichever thread delivers this callback.
                        log(" onInitSucceed ");


                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadAd(apiId, pid, appid);
                            }
                        });

                    }

                    @Override
                    public void onInitFail(Object error) {
                        log(" onInitFail ");
                        // An init failure is reported as a failed request with code -999.
                        notifyRequestAdFail(-999, "init fail " + error);
                    }
                });
            } else {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(apiId, pid, appid);
                    }
                });
            }

            // True only means a load was scheduled; success or failure arrives later through
            // mAdvDelegate or onInitFail.
            return true;
        }

        return false;
    }

    private void loadAd(int apiId, String pid, String appid) {
        // Each load builds a new view that replaces any earlier one, and mAdvDelegate receives its
        // callbacks.
        instertitial = new InterstitialAdView(ctx, apiId, appid, pid, mAdvDelegate);
        instertitial.setRotate(false);

        int width = 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        float dpi = dm.density;

        String clsBtnSize = adPlatConfig.clsbtnSize;
        log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);

        // The close button is set only when a position is configured. Its width is the first size
        // value in dp times density, rounded: 24 at density 2.0 gives (int)(48.5) = 48 px. If that
        // value is 0 or does not parse, the width stays 0 but the position is still applied.
        if (adPlatConfig.clsbtnPosition != 0 && clsBtnSize != null) {
            String[] split = clsBtnSize.split(",");
            try {
                double objectToDouble = Double.parseDouble(split[0]);
                if (objectToDouble != 0) {
                    width = (int) (objectToDouble * dpi + 0.5);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                log(" parseDouble failed" + e);
            }

            log(" width : " + width + "  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
            if (instertitial != null) {
                instertitial.setClsBtn(adPlatConfig.clsbtnPosition, width);
            }
        }

        if (instertitial != null) {
            instertitial.load();
        }
    }


    @Override
    public void startShowAd() {
        // Before any load the view is null and nothing happens.
        if (instertitial != null) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // A view that already has a parent is already on screen, so a repeated show
                    // returns instead of adding it again, which Android rejects for a child that
                    // has a parent.
                    ViewParent parent = instertitial.getParent();
                    ViewGroup group = (ViewGroup) parent;
                    if (group != null) {
                        return;
                    }
                    ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    // The view is shown only after it has been attached full-screen to the
                    // activity content.
                    instertitial.show();
                }
            });

        }
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(TAG + msg);
    }


    // adview 广告监听
    public AdEventDelegate mAdvDelegate = new AdEventDelegate() {

        @Override
        public void onClicked(View arg0) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View arg0) {
            // A close is reported only after a successful receive, and not while the activity is
            // finishing.
            log("onClosedAd isloaded : " + isloaded);
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (isloaded) {
                log("关闭  ");
                notifyCloseAd();
            }
        }

        @Override
        public void onDisplayed(View arg0) {
            log("展示成功  ");
            notifyShowAd();
        }

        @Override
        public void onRecieveFailed(View arg0, String arg1) {
            // Failures that arrive once the base timeout flag is set are dropped, so the request
            // is not reported twice.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // 请求失败
            log("请求失败 " + arg1);
            notifyRequestAdFail(-999, arg1);
        }

        @Override
        public void onRecieveSuccess(View arg0, String arg1, boolean isInstalled) {
            // Late successes are dropped in the same way, once isTimeOut is set.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("请求成功  " + (System.currentTimeMillis() - time));
            // Marks the ad loaded, passes on the install flag, and stores the callback's string as
            // the creative id before reporting success.
            isloaded = true;
            setCanOnlineInstall(isInstalled);
            setCreativeId(arg1);
            notifyRequestAdSuccess();
        }

        // Completion and spread-prepare events report nothing to the base adapter.
        @Override
        public void onCompleted(View adView) {

        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");

        }
    };

    @Override
    public void requestTimeOut() {
        // A timeout is only logged here; late results are filtered by isTimeOut in the delegate.
        log("requestTimeOut");
    }

}
