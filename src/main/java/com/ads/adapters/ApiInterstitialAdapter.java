/*
 * Requests, loads and shows a full-screen interstitial view from an ad source chosen by platform
 * id, and reports each outcome through the base adapter's notify methods. startRequestAd checks
 * the "appid,pid" config, rewrites it for some platform ids, maps the platform id to an api id and
 * schedules loadAd on the UI thread, first waiting for SDK init when the api id is 21. loadAd
 * builds the InterstitialAdView with mAdvDelegate as its callback, applies close-button settings
 * and starts the load. The delegate sets isloaded on success and turns view events into
 * notifications. startShowAd attaches the loaded view to the activity and shows it, and
 * onFinishClearCache destroys it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ads.adapter.AdIdResolver;
import ads.adapter.AdvApiOfflineAdsManager;
import ads.adapter.BaseInterstitialAdapter;
import adviews.InterstitialAdView;
import config.AdzConfig3;
import config.AdOkParams;
import delegate.AdEventDelegate;
import listener.AdEnvironment;
import app.ads.DauLogger;

public class ApiInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Replaced at each request start with a prefix holding the platform id, so log lines can be
     * told apart per platform.
     */
    private String TAG = "AdvApi Inters ";
    private long time;
    /**
     * Set true only by onRecieveSuccess, and reset at request start and on cache clear; onClosedAd
     * checks it so a close is reported only for an ad that was received.
     */
    private boolean isloaded = false;
    public static final int ADPLAT_ID = 0;
    /**
     * Created in loadAd and destroyed and nulled in onFinishClearCache; isLoaded reads its state,
     * so it reports false until loadAd has run on the UI thread.
     */
    private InterstitialAdView instertitial;

    public ApiInterstitialAdapter(Context context, AdOkParams adParam, AdzConfig3 adzConfig, AdEnvironment adEnv) {
        super(context, adParam, adzConfig, adEnv);
    }

    @Override
    public boolean isLoaded() {
        if (instertitial != null) {
            return instertitial.isLoadAds();
        } else {
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
        if (instertitial != null) {
            instertitial.onDestroy();
            instertitial = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Clears the creative id left by an earlier request; onRecieveSuccess sets the new one.
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Inters---";
        log("广告开始");
        time = System.currentTimeMillis();
        isloaded = false;
        int platId = adPlatConfig.platId;
        // Long ids drop their last two digits by integer division, e.g. 52103 / 100 = 521, so the
        // special cases below and AdIdResolver see the short id.
        if (platId > 10000) {
            platId = platId / 100;
        }
        String[] aiArr = adPlatConfig.adIdVals.split(",");
        // For 521 the configured values are ignored and both appid and pid become "1".
        if (521 == platId) {
            aiArr = new String[]{"1", "1"};
        }
        if (523 == platId) {
            return false;
        }
        // For 528 and 532 the first configured value becomes the pid and the appid is fixed to
        // "1", e.g. adIdVals "abc" gives appid "1", pid "abc".
        if (528 == platId || 532 == platId) {
            aiArr = new String[]{"1", aiArr[0]};
        }
        // String.split drops trailing empty strings, so "abc," yields one element and the request
        // fails here rather than at the index below.
        if (aiArr.length < 2) {
            return false;
        }
        final String appid = aiArr[0];
        final String pid = aiArr[1];
        log("appid : " + appid);
        log("pid : " + pid);
        // A leading comma gives an empty first value, e.g. ",x" yields appid "" and the request
        // fails.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The context is cast to Activity here and in the UI-thread posts below, so the adapter
        // needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the second element of the resolved id pair is used as the view's api id.
        final int apiId = AdIdResolver.getApiIds(platId)[1];
        log("apiId : " + apiId);

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (apiId == 21) { // this source needs its SDK initialized before loading
            if (!AdvApiOfflineAdsManager.getInstance().canRequestAds()) {
                return false;
            }
            // Loading waits for init to succeed and then runs on the UI thread. If init fails,
            // nothing is loaded and the request fails.
            AdvApiOfflineAdsManager.getInstance().initSDK(ctx, null, new BaseInitManager.InitListener2() {
                @Override
                public void onInitSucceed(Object o) {
                    log(" onInitSucceed ");
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(apiId, pid, appid);
                        }
                    });
                }

                @Override
                public void onInitFail(Object o) {
                    log(" onInitFail ");
                    notifyRequestAdFail(-999, "init fail " + o);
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
        // True means the load was scheduled; success or failure arrives later through
        // mAdvDelegate, or through onInitFail for api id 21.
        return true;
    }

    private void loadAd(int apiId, String pid, String appid) {
        instertitial = new InterstitialAdView(ctx, apiId, appid, pid, mAdvDelegate);
        instertitial.setRotate(false);
        // 关闭按钮位置和大小
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        String clsbtnSize = adPlatConfig.clsbtnSize;
        log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
        // The close button is sized only when a non-zero position and a size string are
        // configured; the first value is a width in dp turned into pixels, e.g. "30" at density
        // 2.0 gives (int)(60 + 0.5) = 60, while "0" or an unparsable value leaves 0.
        if (adPlatConfig.clsbtnPosition != 0 && clsbtnSize != null) {
            String[] whArr = clsbtnSize.split(",");
            int width = 0;
            try {
                double clsbtnW = Double.parseDouble(whArr[0]);
                if (clsbtnW != 0) {
                    width = (int) (clsbtnW * density + 0.5);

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
            // The load result comes back through mAdvDelegate, not as a return value.
            instertitial.load();
        }
    }


    public AdEventDelegate mAdvDelegate = new AdEventDelegate() {

        @Override
        public void onDisplayed(View adview) {
            log("展示成功  ");
            notifyShowAd();
        }

        @Override
        public void onClosedAd(View arg0) {
            log("onClosedAd isloaded : " + isloaded);
            // A close is ignored if no ad was received or the activity is gone.
            if (ctx == null || ((Activity) ctx).isFinishing() || !isloaded) {
                return;
            }
            log("关闭  ");
            notifyCloseAd();
        }

        @Override
        public void onCompleted(View adview) {

        }

        @Override
        public void onClicked(View arg0) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(View arg0, String arg1, boolean isOnline) {
            // Once the base has marked the request timed out, a late success is dropped so no
            // success follows the timeout.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求成功  " + (System.currentTimeMillis() - time));
            isloaded = true;
            // isOnline and the creative id from the view are recorded before success is reported.
            setCanOnlineInstall(isOnline);
            setCreativeId(arg1);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRecieveFailed(View arg0, final String error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求失败 " + error);
            // new Handler() binds to the calling thread's Looper; the failure is reported 1000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail(-999, error);
                }
            }, 1000);
        }
    };


    @Override
    public void startShowAd() {
        if (instertitial != null) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A view that already has a parent has been attached, so a repeated show call
                    // neither adds it twice nor shows it again.
                    ViewGroup parent = (ViewGroup) instertitial.getParent();
                    if (parent != null) {
                        return;
                    }
                    ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    instertitial.show();
                }
            });

        }
    }


    private void log(String log) {
        DauLogger.LogDByDebug(TAG + log);
    }

}
