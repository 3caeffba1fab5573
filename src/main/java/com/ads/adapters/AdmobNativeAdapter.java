/*
 * Loads one AdMob native ad, renders it into a banner-style NativeBannerView, and attaches that
 * view when asked to show. startRequestAd checks the config and SDK state, then starts an
 * AdLoader. The loaded-ad listener checks the ad, wires it into a NativeAdView and renders it, and
 * it reports load success only after rendering succeeds. startShowAd attaches the cached rendered
 * view. The paid-event callback reports the show and sets the price that getSDKPrice returns.
 * Flags that each new load resets limit click and show reports to one each per loaded ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.adapter.AbstractBannerAd;
import ads.adapter.AdSdkManager;
import app.ads.DauLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import banner.NativeBannerView;

public class AdmobNativeAdapter extends AbstractBannerAd {
    public final static int ADPLAT_ID = 110;
    private String mPid;
    /**
     * Set by whichever of onAdOpened or onAdClicked fires first, so one loaded ad reports at most
     * one click.
     */
    private boolean mHasBannerClick = false;
    /**
     * Held ad; a newer valid ad destroys and replaces it, and onFinishClearCache destroys it.
     */
    private NativeAd mNativeAd;
    /**
     * Revenue of the first paid event for the current ad, in currency units converted from micros;
     * it stays 0 until a paid event arrives.
     */
    private double ecpm = 0d;
    private NativeAdView nativeAdView;
    /**
     * Set only when rendering succeeds; startShowAd attaches this view, so a pending or failed
     * render leaves nothing to show.
     */
    private NativeBannerView cacheBannerView;
    private NativeBannerView nativeBannerView;
    /**
     * Volatile because paid events may arrive off the UI thread; it lets notifyShowAd run once per
     * loaded ad.
     */
    private volatile boolean isReportShow = false;

    public AdmobNativeAdapter(ViewGroup rootView, Context context, AdPlatConfig platConf, AdzConfig3 adzConf, AdCallback3 callback) {
        super(rootView, context, platConf, adzConf, callback);
    }

    @Override
    public void onFinishClearCache() {
        DauLogger.LogDByDebug(Log.getStackTraceString(new Throwable()));
        log("onFinishClearCache");
        if(mNativeAd != null){
            mNativeAd.destroy();
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold at least two comma-separated values, and only the first is used, as
        // the ad unit id; for example "unitA,x" gives mPid "unitA", while "unitA" alone fails the
        // request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length < 2) {
            return false;
        }

        mPid = ids[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx is cast to Activity, so it must be one. If the SDK is not yet initialised, this call
        // only starts init and reports no load, leaving loading to a later request.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            if (!AdSdkManager.getInstance().isInit()) {
                AdSdkManager.getInstance().initSDK(ctx, "", null);
                return false;
            }
        } else {
            return false;
        }
        log("start request");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
        // The same nativeAdLoadedListener and adListener instances serve every request, so each
        // load's outcome arrives through their callbacks; returning true means only that loading
        // began.
        builder.forNativeAd(nativeAdLoadedListener).withAdListener(adListener).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setReturnUrlsForImageAssets(false)
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setRequestMultipleImages(true)
                        .setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build())
                .build()
                .loadAd(getRequest(ctx));
        return true;
    }


    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");
            log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
            log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
            log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
            log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
            log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
            log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

            // An ad missing a headline, call to action or image is destroyed and reported as a
            // failed load with code -999, because the banner build below uses all three.
            if (unifiedNativeAd.getHeadline() == null) {
                log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }
            if (unifiedNativeAd.getCallToAction() == null) {
                log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }

            if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().isEmpty()) {
                log("requestNativeAds unifiedNativeAd.getImages() is null");
                unifiedNativeAd.destroy();
                notifyRequestAdFail(-999, "onAdFailedToLoad");
                return;
            }
            log("requestNativeAds success");
            // The previous ad is destroyed before a new valid ad takes its place.
            if (mNativeAd != null) {
                mNativeAd.destroy();
            }
            mNativeAd = unifiedNativeAd;
            if (unifiedNativeAd.getResponseInfo() != null) {
                String creativeId = unifiedNativeAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            // Reset per loaded ad so each new ad can report one click and one show.
            mHasBannerClick = false;
            isReportShow = false;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Paid events drive show reporting: the first one per ad sets ecpm and calls
            // notifyShowAd on the UI thread, and later ones are ignored.
            unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                    }
                    if(isReportShow){
                        return;
                    }
                    // The flag is set before posting to the UI thread so that a second paid event
                    // arriving in between cannot queue a duplicate report.
                    isReportShow = true;
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Micros to currency units: 2,500,000 micros gives an ecpm of 2.5.
                            ecpm = adValue.getValueMicros() / 1000000d;
                            log(" adValue getValueMicros " + adValue.getValueMicros());
                            notifyShowAd();
                        }
                    });
                }
            });
            // The headline, body and call-to-action TextViews are registered with the NativeAdView
            // before setNativeAd binds the ad, so the SDK treats them as the ad's asset views.
            nativeAdView = new NativeAdView(ctx);
            MediaView mediaView = new MediaView(ctx);
            mediaView.setMediaContent(mNativeAd.getMediaContent());
            nativeAdView.setMediaView(mediaView);

            TextView headlineTextView = new TextView(ctx);
            nativeAdView.setHeadlineView(headlineTextView);
            TextView descriptionTextView = new TextView(ctx);
            nativeAdView.setBodyView(descriptionTextView);
            TextView callToActionTextView = new TextView(ctx);
            nativeAdView.setCallToActionView(callToActionTextView);
            nativeAdView.setNativeAd(mNativeAd);

            // Checked again because the activity may have begun finishing during the load; in that
            // case nothing is rendered and neither success nor failure is reported.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // The description falls back to the headline when the body is empty, and the main
                // drawable is the first image, which the earlier check guarantees exists.
                nativeBannerView = new NativeBannerView
                        .NativeBannerBuilder()
                        .setRenderType(1)
                        .setNativeAdLayout(nativeAdView)
                        .setMediaView(mediaView)
                        .setTitle(mNativeAd.getHeadline())
                        .setTitleView(headlineTextView)
                        .setDesc(TextUtils.isEmpty(unifiedNativeAd.getBody()) ? unifiedNativeAd.getHeadline() : unifiedNativeAd.getBody())
                        .setDescView(descriptionTextView)
                        .setCtaText(unifiedNativeAd.getCallToAction())
                        .setActionView(callToActionTextView)
                        .setMediaLayoutType(0)
                        .setFixType(2)
                        .setMainDrawable(unifiedNativeAd.getImages().get(0).getDrawable())
                        .build(ctx);


                // Load success is reported only after rendering succeeds; a render failure is
                // reported as a failed request with code -999.
                nativeBannerView.render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("render fail");
                        notifyRequestAdFail(-999, msg);
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView view) {
                        cacheBannerView = view;
                        notifyRequestAdSuccess();
                    }
                });
            }
        }
    };

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            log("Opened");
            // onAdOpened and onAdClicked share the flag, so whichever fires first reports the
            // click and the other is ignored until the next ad loads.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }


        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
            log("onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Code to be executed when an ad request fails.
            log("FailedToLoad = " + adError.getCode());
            // SDK load failures pass the SDK's own error code and message on, unlike the -999 used
            // for rejected or unrendered ads.
            notifyRequestAdFail(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
            log("onAdImpression");
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            log("onAdLoaded");
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Attaching is posted to the UI thread; if no render has succeeded, cacheBannerView is
        // null and nothing is added.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cacheBannerView != null) {
                        addAdView(cacheBannerView);
                    }
                }
            });
        }
    }

    private AdRequest getRequest(Context context) {
        // The request is built with the current ad unit id, so mPid must be set first, as
        // startRequestAd does.
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }

    @Override
    public double getSDKPrice() {
        // Returns the paid-event ecpm, and zero or negative values come back as 0.
        if (ecpm > 0d) {
            return ecpm;
        } else {
            return 0d;
        }
    }

    private void log(String msg) {
    }
}
