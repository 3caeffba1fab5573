/*
 * Loads and shows an InMobi interstitial, either as a plain request or as a client-side bid, and
 * reports every outcome through the base adapter's notify methods. startRequestAd splits the
 * configured id string and has InMobiSdkManager initialise the SDK. It then creates and loads the
 * interstitial on the UI thread. The shared adListener turns SDK callbacks into success, failure,
 * show, click and close notifications. startShowAd shows the ad only once isLoaded reports it
 * ready. The isShow flag, set on display and cleared on dismiss or on leaving the app, blocks a
 * second show while one is on screen.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.InMobiSdkManager;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.ads.DauLogger;

public class InMobiC2sInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_C2S_ID = 850;
    public static final int ADPLAT_ID = 106;

    /**
     * True from onAdDisplayed until onAdDismissed or onUserLeftApplication, and reset at the start
     * of every request.
     */
    private boolean isShow = false;
    /**
     * Placement id taken from the second comma-separated value of adIdVals in startRequestAd.
     */
    private Long mPid;

    private InMobiInterstitial mInterstitial;

    public InMobiC2sInterstitialAdapter(Context ctx, AdOkParams dtParams, AdzConfig3 adzConfig, AdEnvironment environment) {
        super(ctx, dtParams, adzConfig, environment);
    }


    /**
     * The tag holds the platform id and differs between bidding and non-bidding mode, so both
     * modes can be told apart in one log.
     */
    private void log(String msg) {
        String tag;
        if (isBidding()) {
            tag = adPlatConfig.platId + "------Inmobi C2S Inter ";
        } else {
            tag = adPlatConfig.platId + "------Inmobi Inter ";
        }
        DauLogger.LogDByDebug(tag + msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Dropping the reference makes the next startRequestAd build a new InMobiInterstitial
        // instead of reloading the old one.
        if (mInterstitial != null) {
            mInterstitial = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        isShow = false;
        log("广告开始");
        // adIdVals holds the app id and the placement id: "abc,1234" gives appId "abc" and pid
        // 1234. With fewer than two parts the request is refused, and a non-numeric second part
        // makes Long.parseLong throw NumberFormatException.
        String[] idVals = adPlatConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            return false;
        }
        String appId = idVals[0];
        mPid = Long.parseLong(idVals[1]);

        log("pid : " + mPid);
        // Loading waits for SDK initialisation, and an init failure is reported as a request
        // failure with the init result appended to the message.
        InMobiSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                log("start request");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitial == null) {
                            mInterstitial = new InMobiInterstitial(ctx, mPid, adListener);
                        }
                        //加载广告
                        mInterstitial.load();
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });
        // True only means the request was started; the result arrives later through adListener or
        // onInitFail.
        return true;
    }

    //显示广告
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Nothing happens while an ad is already on screen.
        if (isShow) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is not ready when the task runs, nothing is shown and no error is
                // reported.
                if (isLoaded()) {
                    mInterstitial.show();
                }
            }
        });
    }

    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
            // Results that arrive after a timeout or while the Activity is finishing are dropped,
            // so neither success nor failure is reported for them.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadSucceeded");
            if (adMetaInfo != null) {
                String crid = adMetaInfo.getCreativeID();
                log("creativeId:" + crid);
                setCreativeId(crid);
            }

            // In bidding mode the SDK's bid divided by 1000 becomes the reported ecpm, and a
            // missing or non-positive bid turns the load into a failure. Outside bidding mode,
            // success is reported without a price.
            if (isBidding()) {
                if (adMetaInfo != null && adMetaInfo.getBid() > 0) {
                    double ecpm = adMetaInfo.getBid() / 1000;
                    log("ecpm:" + ecpm);
                    notifyRequestAdSuccess(ecpm);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed " + status.getMessage());
            // The ordinal of the status-code enum serves as the numeric error code.
            notifyRequestAdFail(status.getStatusCode().ordinal(), status.getMessage());
        }

        // Fetch callbacks are only logged; the load callbacks above decide the result.
        @Override
        public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            log("onAdLoadFailed");
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
            log(" onAdFetchSuccessful " + (adMetaInfo != null ? (Object) (adMetaInfo.getBid() / 1000.0) : ""));
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");

        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
            isShow = true;
            log("onAdDisplayed");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            log("onAdDisplayFailed");
            notifyShowAdError(-999, "");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            // Leaving the app clears isShow without sending a close notification.
            isShow = false;
            log("onUserLeftApplication");
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
        }
    };

    @Override
    public boolean isLoaded() {
        // Requires both an instance and the SDK's readiness, so it is false after
        // onFinishClearCache until a new load completes.
        return mInterstitial != null && mInterstitial.isReady();
    }
}
