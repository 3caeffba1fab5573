/*
 * Shows a Google Mobile Ads native ad as a banner. startRequestAd reads the ad unit from the
 * config and starts the SDK through AdSdkManager; once that succeeds, it loads an ad with AdLoader
 * using the two listeners below. The loaded ad is checked, bound to a NativeAdView built in code,
 * and wrapped in a NativeBannerView, and the render result decides whether success or failure is
 * reported. isTimeOut, set by requestTimeOut, makes late load callbacks do nothing. isloaded
 * becomes true only after a successful render, and startShowAd attaches that rendered view, so a
 * render must finish first.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.adapter.AbstractBannerAd;
import ads.adapter.AdSdkManager;
import banner.NativeBannerView;
import app.ads.DauLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import com.ads.adapters.BaseInitManager.InitListener2;

public class AdmobNativeBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_ID = 144;

    /**
     * Holds the first two comma-separated entries of adIdVals, joined again with a comma. It is
     * used both as the AdLoader ad unit and for building the request.
     */
    private String mPid;
    /**
     * Limits click reporting to once per accepted ad. It is reset when a new ad is accepted and
     * set by either onAdClicked or onAdOpened.
     */
    private boolean mHasBannerClick = false;
    /**
     * Cleared at the start of each request and set only in onRenderSuccess, so isLoaded stays
     * false until a render succeeds.
     */
    private boolean isloaded = false;
    /**
     * Set by onAdImpression; onFinishClearCache reports a close only while this is true.
     */
    private boolean isShowed = false;


    //Admob
    private NativeBannerView nativeBannerView;
    /**
     * mNativeAd is the single live ad; any earlier ad is destroyed before a new one is stored
     * here.
     */
    private NativeAdView nativeAdView;
    private NativeAd mNativeAd;


    public AdmobNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 callback) {
        super(viewGroup, context, adPlatConfig, adzConfig, callback);
    }

    //---------------Log打印----------------
    private void log(String msg) {
        // Prefixes each debug line with the platform id so logs from different slots can be told
        // apart.
        String log = adPlatConfig.platId + "------A4g Native Banner ";
        DauLogger.LogDByDebug(log + msg);
    }


    //---------------各种回调----------------
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The ad is destroyed whether or not it was shown; the close is reported only after an
        // impression has been recorded.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
            if (isShowed) {
                isShowed = false;
                notifyCloseAd();
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Once this flag is set, the load listener and the failure callback ignore anything the
        // SDK delivers later.
        this.isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean startRequestAd() {
        boolean isReturn = false;
        // Clears the per-request flags so state from an earlier ad cannot make isLoaded or the
        // close report fire.
        isloaded = false;
        isShowed = false;
        log("广告开始");

        // For example, adIdVals "a,b,c" gives mPid "a,b". With fewer than two entries, nothing is
        // requested and false is returned.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length >= 2) {
            mPid = ids[0] + "," + ids[1];

            log("pid : " + mPid);
            // ctx must be an Activity; the cast throws ClassCastException for any other Context.
            if (!TextUtils.isEmpty(mPid) && (ctx != null && !((Activity) ctx).isFinishing())) {
                // True only means the request was started. The real outcome arrives later through
                // the notify callbacks.
                isReturn = true;
                log("start request");

                AdSdkManager.getInstance().initSDK(ctx, "", new InitListener2() {
                    @Override
                    public void onInitSucceed(Object o) {
                        // The ad is configured for landscape media, image drawables instead of
                        // URLs, multiple images and AdChoices at the top left, with video muted.
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                        AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
                        builder.forNativeAd(nativeAdLoadedListener)
                                .withAdListener(adListener)
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        .setReturnUrlsForImageAssets(false)
                                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                        .setVideoOptions(videoOptions)
                                        .setRequestMultipleImages(true)
                                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                        .build());

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(getRequest(ctx));
                    }

                    @Override
                    public void onInitFail(Object o) {
                        // An SDK start failure is reported as a load failure with code -999.
                        notifyRequestAdFail(-999, "init fail " + o);
                    }
                });
            }
        }
        return isReturn;
    }

    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");
            // Ads that arrive after a timeout, or while the Activity is finishing, are ignored.
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {

                    log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
                    log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
                    log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
                    log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
                    log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
                    log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

                    // Each rejection check destroys the ad and reports -999. The headline and call
                    // to action are required because they become the banner title and button text.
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

                    // Ads with video content are rejected; the banner uses a static image
                    // drawable.
                    if (unifiedNativeAd.getMediaContent() != null && unifiedNativeAd.getMediaContent().hasVideoContent()) {
                        log("mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent());
                        unifiedNativeAd.destroy();
                        notifyRequestAdFail(-999, "onAdFailedToLoad");
                        return;
                    }

                    // The first image supplies the banner's main drawable, so a null or empty
                    // image list is rejected.
                    if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
                        log("requestNativeAds unifiedNativeAd.getImages() is null");
                        unifiedNativeAd.destroy();
                        notifyRequestAdFail(-999, "onAdFailedToLoad");
                        return;
                    }
                    log("requestNativeAds success");

                    // Destroys the previous ad before replacing it, so only one ad is held at a
                    // time.
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }
                    mNativeAd = unifiedNativeAd;
                    mHasBannerClick = false;
                    // The views are created in code and registered on the NativeAdView before
                    // setNativeAd, so the SDK links clicks and impressions to them.
                    nativeAdView = new NativeAdView(ctx);

                    MediaView mediaView = new MediaView(ctx);
                    mediaView.setMediaContent(mNativeAd.getMediaContent());
                    nativeAdView.setMediaView(mediaView);

                    TextView titleTextView = new TextView(ctx);
                    nativeAdView.setHeadlineView(titleTextView);

                    TextView descTextView = new TextView(ctx);
                    nativeAdView.setBodyView(descTextView);

                    TextView actionTextView = new TextView(ctx);
                    nativeAdView.setCallToActionView(actionTextView);

                    nativeAdView.setNativeAd(mNativeAd);

                    // Checked again before rendering, so a timeout or a finishing Activity during
                    // view setup skips rendering.
                    if (!isTimeOut) {
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            // The description falls back to the headline when the body is empty.
                            // For example, body "" with headline "Play" gives desc "Play".
                            nativeBannerView = new NativeBannerView.NativeBannerBuilder()
                                    .setRenderType(1)
                                    .setNativeAdLayout(nativeAdView)
                                    .setMediaView(mediaView)
                                    .setTitle(mNativeAd.getHeadline())
                                    .setTitleView(titleTextView)
                                    .setDesc((!TextUtils.isEmpty(mNativeAd.getBody())) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                                    .setDescView(descTextView)
                                    .setCtaText(mNativeAd.getCallToAction())
                                    .setActionView(actionTextView)
                                    .setMediaLayoutType(0)
                                    .setFixType(2)
                                    .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                                    .setBannerType(((AdPlatConfig)adzConfig).bannerType)
                                    .build(ctx);
                            // Rendering decides the result: a failure is reported with the
                            // renderer's message, and on success load success is reported before
                            // isloaded is set.
                            nativeBannerView.render(new NativeBannerView.RenderListener() {
                                @Override
                                public void onRenderFail(String msg) {
                                    log("render fail");
                                    notifyRequestAdFail(-999, msg);
                                }

                                @Override
                                public void onRenderSuccess(NativeBannerView view) {
                                    notifyRequestAdSuccess();
                                    isloaded = true;
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    private AdListener adListener = new AdListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Reports the first click only; later clicks on the same ad are ignored.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // SDK load failures are forwarded with their own code and message, unless a timeout
            // came first or the Activity is finishing.
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    String ls = "FailedToLoad = " + loadAdError.getCode();
                    log(ls);
                    notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // Marking the ad as shown makes onFinishClearCache report a close later.
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // An open also counts as a click and shares the flag with onAdClicked, so a click
            // followed by an open is reported once.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
        }

        @Override
        public void onAdLoaded() {
            log("onAdLoaded");

        }
    };

    @Override
    public void startShowAd() {
        // Full width, content height, centred in the parent; -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addAdView(nativeBannerView, params);
    }


    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public int getCostomSkipOutTime() {
        return 10000;
    }


    private AdRequest getRequest(Context context) {
        // The request is built by AdmobManager for the same mPid that was given to the AdLoader.
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }
}
