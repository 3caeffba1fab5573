/*
 * Loads and shows an InMobi native ad as a banner, either as a plain request or as a bidding
 * request, depending on isBidding(). startRequestAd reads the app id and placement id, makes sure
 * the SDK is initialized, then creates and loads an InMobiNative on the UI thread.
 * nativeAdEventListener reports the load result, with an eCPM price when bidding, and sets
 * isloaded. startShowAd then renders on the UI thread through render, which builds a
 * NativeBannerView and puts it into rootView. inMobiNative, nativeBannerView, isloaded and
 * isShowed are shared by these paths, and onFinishClearCache clears the view and, once an
 * impression was seen, the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

import ads.adapter.AbstractBannerAd;
import ads.adapter.InMobiSdkManager;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import banner.NativeBannerView;

/**
 * 类描述：inmobi 原生banner
 */
public class InMobiNativeBannerAdapter extends AbstractBannerAd {

    /**
     * Placement id parsed from the second comma-separated entry of adIdVals. It is read again on
     * the UI thread when the InMobiNative is created.
     */
    private Long mPid;
    /**
     * Set only after onAdLoadSucceeded has reported success, and reset at the start of every
     * request; isLoaded returns it.
     */
    private boolean isloaded = false;
    /**
     * Set by onAdImpression; onFinishClearCache destroys the ad and notifies a close only when it
     * is true.
     */
    private boolean isShowed = false;

    private NativeBannerView nativeBannerView;
    private InMobiNative inMobiNative;

    public final static int ADPLAT_ID = 107;
    public final static int ADPLAT_C2S_ID = 867;

    public InMobiNativeBannerAdapter(ViewGroup adView, Context context, AdPlatConfig cfg, AdzConfig3 adzConfig3, AdCallback3 listener) {
        super(adView, context, cfg, adzConfig3, listener);
    }

    /**
     * Prefixes each debug line with the platform id and a C2S or plain tag, so bidding and
     * non-bidding traffic can be told apart in the log.
     */
    private void log(String msg) {
        StringBuilder logBuilder = new StringBuilder();
        if (isBidding()){
            logBuilder.append(adPlatConfig.platId).append("------Inmobi C2S Native Banner ");
        }else {
            logBuilder.append(adPlatConfig.platId).append("------Inmobi Native Banner ");
        }
        logBuilder.append(msg);
        DauLogger.LogDByDebug(logBuilder.toString());
    }

    @Override
    public void onFinishClearCache() {
        // Detaches the banner view from whatever parent holds it before the ad object is released.
        // Any exception is swallowed so that cleanup never propagates an error.
        log("onFinishClearCache");
        try {
            if (nativeBannerView != null && nativeBannerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeBannerView.getParent();
                parent.removeView(nativeBannerView);
            }

            // An ad that loaded but was never shown is not destroyed here and produces no close
            // callback.
            if (inMobiNative != null && isShowed) {
                inMobiNative.destroy();
                inMobiNative = null;
                isShowed = false;
                notifyCloseAd();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (null != inMobiNative) {
            inMobiNative.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (null != inMobiNative) {
            inMobiNative.pause();
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // isTimeOut makes the load callbacks and render ignore any late result for this request.
        isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Clears the state of the previous request so that a stale load or impression is not
        // reported for the new one.
        isloaded = false;
        isShowed = false;

        // adIdVals must hold at least two comma-separated entries, for example "appId,12345",
        // where the first is the app id and the second the numeric placement id. With fewer
        // entries the request fails at once.
        String[] adsList = adPlatConfig.adIdVals.split(",");

        if (adsList.length < 2) {
            return false;
        }
        String mAppId = adsList[0];
        // A placement id that does not parse becomes 0L, so mPid is not null after this call and
        // the check below does not catch a bad id.
        mPid = ObjectConverter.ObjectToLongDef(adsList[1], 0L);

        log("pid : " + mPid);
        // ctx is cast to Activity, so the adapter must be built with an Activity context.
        if (TextUtils.isEmpty(mAppId) || mPid == null || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready, initialization is started and this request fails. A later
        // request finds the SDK initialized and goes on to load.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, mAppId, null);
            return false;
        }
        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // InMobiNative is created and loaded on the UI thread; the listener field is
                // checked because it is assigned during construction.
                if (ctx != null && nativeAdEventListener != null) {
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    inMobiNative.load();
                }
            }
        });

        return true;
    }

    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
            log(" onAdLoadSucceeded ");
            // A result that arrives after a timeout, or after the activity has started finishing,
            // is dropped without any success or failure callback.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (adMetaInfo != null) {
                String creativeId = adMetaInfo.getCreativeID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            if (isBidding()) {
                // The bid is divided by 1000 before it is reported; for example, a bid of 2.5 is
                // reported as an eCPM price of 0.0025. A bid of zero or below, or missing meta
                // info, fails the bidding request.
                if (adMetaInfo != null && adMetaInfo.getBid() > 0.0) {
                    double ecpmPrice = adMetaInfo.getBid() / 1000;
                    log("ecpm:" + ecpmPrice);
                    notifyRequestAdSuccess(ecpmPrice);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                    return;
                }
            } else {
                notifyRequestAdSuccess();
            }
            // Reached only after a success was reported, which is why the render listener's check
            // on isloaded skips a second success notification.
            isloaded = true;
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
            // The failure code passed on is the ordinal of the InMobi status-code enum, not an
            // InMobi numeric code.
            notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }

        @Override
        public void onAdImpression(@NonNull InMobiNative inMobiNative) {
            super.onAdImpression(inMobiNative);
            log( "onAdImpressed");
            // The show is reported from the SDK impression rather than from startShowAd, and
            // isShowed then allows onFinishClearCache to destroy the ad.
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative);
            log("onAdFullScreenDismissed");
            notifyCloseAd();
        }
    };

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Rendering is skipped, with no callback, unless the loaded ad has both a non-empty title
        // and a non-empty description.
        if (TextUtils.isEmpty(inMobiNative.getAdTitle())
                || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                render(ctx, inMobiNative);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    /**
     * Builds the banner in one of two ways. If the SDK returns a primary view 100dp wide, render
     * type 1 embeds that view. Otherwise render type 0 uses the icon URL as the media. If neither
     * is available, the request fails.
     */
    private void render(final Context context, final InMobiNative inMobiNative) {
        RelativeLayout container = new RelativeLayout(context);

        // The same RelativeLayout is passed as both the parent and the view for the SDK, and the
        // width is 100dp converted to pixels on this device.
        View mediaView = inMobiNative.getPrimaryViewOfWidth(context, container, container, ScreenUtils.dip2px(context, 100));

        log("getAdIconUrl " + inMobiNative.getAdIconUrl());

        NativeBannerView bannerView;
        if (mediaView == null) {
            if (TextUtils.isEmpty(inMobiNative.getAdIconUrl())) {
                notifyRequestAdFail(-999, " bannerView null");
                return;
            }
            bannerView = new NativeBannerView.NativeBannerBuilder().setRenderType(0)
                    .setNativeAdLayout(container)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaUrl(inMobiNative.getAdIconUrl())
                    .setBannerType(((AdPlatConfig) adzConfig).bannerType)
                    .build(context);

        } else {
            bannerView = new NativeBannerView.NativeBannerBuilder().setRenderType(1)
                    .setNativeAdLayout(container)
                    .setMediaView(mediaView)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(ScreenUtils.dip2px(context, 100))
                    .setFixType(1)
                    .setBannerType(((AdPlatConfig) adzConfig).bannerType)
                    .build(context);
        }

        // The check is repeated after building because a timeout or a finishing activity may have
        // occurred while the view was being built; in that case nothing is attached.
        if (isTimeOut || context == null || ((Activity) context).isFinishing()) {
            return;
        }

        nativeBannerView = bannerView;
        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBanner) {
                // Skipped once the load has reported success (with the price when bidding), which
                // sets isloaded.
                if (!isloaded) {
                    notifyRequestAdSuccess();
                }
                // Existing children of rootView are removed first, so only one banner is shown at
                // a time. The banner is centred and keeps its own wrap-content size.
                if (rootView != null && nativeBanner != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                    rootView.removeAllViews(); // 清除之前bannerView 所有窗口
                    rootView.addView(nativeBanner, lp);

                    View adContainer = nativeBanner;
                    // Clicks on the whole banner go to the SDK, which records the click and opens
                    // the landing page. The SDK's onAdClicked then sends the click notification.
                    adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log(" adContainer onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenderFail(String msg) {
                // A render failure is reported as a request failure with code -999, even when the
                // load itself had already succeeded.
                notifyRequestAdFail(-999, msg);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double secPrice, String secId, Map<String, Object> ext) {
        super.receiveBidResult(isWin, secPrice, secId, ext);
    }
}
