/*
 * Serves a Google Mobile Ads mediation banner by loading a native ad and drawing it through a
 * banner renderer. The constructor keeps the configuration and the load callback and reads a union
 * id from the mediation extras. load() then reads the placement id from the server parameters,
 * waits for the SDK manager to initialize, and starts an AdLoader that calls back into this same
 * object as both native-ad listener and AdListener. onNativeAdLoaded rejects unusable ads, wires
 * the rest into a NativeAdView inside a NativeBannerView and renders it. Only a successful render
 * hands this adapter to the load callback, whose returned callback later carries impression and
 * click reports.
 */
package adapter.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ads.adapters.AdmobManager;
import com.ads.adapters.BaseInitManager;

import app.ads.DauLogger;

import banner.NativeBannerView;

import ads.adapter.AdSdkManager;
import app.ads.report.AdReporter;

/**
 * One instance drives one request: the same object receives the loader's lifecycle events and the
 * loaded native ad, so all state below is shared between those callbacks.
 */
public class AdmobCollapsibleBannerAdapter extends AdListener implements MediationBannerAd, NativeAd.OnNativeAdLoadedListener {

    /**
     * Read in load() and passed to every AdReporter call; it stays null until load() runs.
     */
    private String placementId;
    /**
     * Passed unchanged to every AdReporter call; Bundle.getString leaves it null when the extras
     * lack the key.
     */
    private String unionId;
    private MediationBannerAdConfiguration configuration;
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    /**
     * Null until onRenderSuccess, so impressions or clicks that arrive earlier reach only
     * AdReporter.
     */
    private MediationBannerAdCallback adCallback;
    /**
     * Set in load(); the init-success callback and onNativeAdLoaded both return early while it is
     * still null.
     */
    private Context context = null;
    private NativeBannerView bannerRenderer = null;
    private NativeAd nativeAd;
    /**
     * Limits click reporting to once per accepted ad; onNativeAdLoaded resets it when it stores a
     * new ad.
     */
    private boolean clickReported = false;
    private NativeAdView adView;

    /**
     * Stores the inputs only; nothing is requested until load() is called.
     */
    public AdmobCollapsibleBannerAdapter(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        configuration = mediationBannerAdConfiguration;
        loadCallback = mediationAdLoadCallback;
        Bundle extra = configuration.getMediationExtras();
        unionId = extra.getString("admobUnionId");
    }

    /**
     * Ends in exactly one of three ways: an immediate failure for a missing placement, a failure
     * from SDK init, or an ad request whose result arrives through the listener methods below.
     */
    public void load() {
        context = configuration.getContext();
        Bundle bundle = configuration.getServerParameters();
        for (String key : bundle.keySet()) {
            logDebug(  "key = " + key + " value = " + bundle.get(key));
        }

        placementId = bundle.getString("parameter");

        logDebug("parameter = " + placementId);

        // A missing or empty "parameter" fails with code 0 before SDK init, and no request is
        // reported.
        if (TextUtils.isEmpty(placementId)){
            loadCallback.onFailure(new AdError(0, "", ""));
            return;
        }


        // The loader is built only inside the init-success callback, so no request is made unless
        // the SDK manager reports success.
        AdSdkManager.getInstance().initSDK(context, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                if (context == null){
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
                // Registering this object for both roles routes native-ad delivery to
                // onNativeAdLoaded and load errors, clicks and impressions to the AdListener
                // overrides.
                builder.forNativeAd(AdmobCollapsibleBannerAdapter.this)
                        .withAdListener(AdmobCollapsibleBannerAdapter.this)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(false)
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                .setRequestMultipleImages(true)
                                .setAdChoicesPlacement(0).build());
                AdLoader adLoader = builder.build();
                adLoader.loadAd(createAdRequest(context));

                // The request is reported only after loadAd has been issued.
                AdReporter.getInstance().reportRequestAd(placementId, unionId);
            }

            @Override
            public void onInitFail(Object o) {
                logDebug("init fail");
                if (loadCallback != null){
                    loadCallback.onFailure(new AdError(0, "init fail", ""));
                }
            }
        });



    }




    /**
     * Shares clickReported with onAdOpened, so for one accepted ad whichever of the two fires
     * first reports the click and the other does nothing.
     */
    @Override
    public void onAdClicked() {
        logDebug( "onAdClicked");
        if (!clickReported){
            clickReported = true;
            if (adCallback != null){
                adCallback.reportAdClicked();
            }
            // Falls back to an empty string when no ad has been stored yet or the ad has no
            // response info.
            String responseId = nativeAd != null && nativeAd.getResponseInfo() != null ? nativeAd.getResponseInfo().getResponseId() : "";
            AdReporter.getInstance().reportClickAd(placementId, responseId, unionId);
        }

    }

    @Override
    public void onAdClosed() {
        logDebug( "onAdClosed");

    }

    /**
     * The SDK error code and message go to AdReporter, and the LoadAdError itself is passed to the
     * load callback as the failure.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        logDebug( "FailedToLoad = " + loadAdError.getCode());
        AdReporter.getInstance().reportRequestAdError(placementId, loadAdError.getCode(), loadAdError.getMessage(), unionId);
        if (loadCallback != null){
            loadCallback.onFailure(loadAdError);
        }

    }

    /**
     * Unlike clicks, impressions have no guard, so every call is forwarded and reported.
     */
    @Override
    public void onAdImpression() {
        logDebug( "onAdImpression");
        if (adCallback != null){
            adCallback.reportAdImpression();
        }
        String responseId = nativeAd != null && nativeAd.getResponseInfo() != null ? nativeAd.getResponseInfo().getResponseId() : "";
        AdReporter.getInstance().reportShowAd(placementId, responseId, unionId);
    }

    /**
     * Only logs; the load counts as successful only after the ad passes the checks in
     * onNativeAdLoaded and renders.
     */
    @Override
    public void onAdLoaded() {
        logDebug( "onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        logDebug( "Opened");
        if (!clickReported){
            clickReported = true;
            if (adCallback != null){
                adCallback.reportAdClicked();
            }
            String responseId = nativeAd != null && nativeAd.getResponseInfo() != null ? nativeAd.getResponseInfo().getResponseId() : "";
            AdReporter.getInstance().reportClickAd(placementId, responseId, unionId);
        }
    }

    /**
     * Checks run in a fixed order, and each rejection fails the load callback, reports code -999
     * and destroys the ad before returning.
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (context == null){
            logDebug( "context == null");
            return;
        }

        logDebug( "requestNativeAds unifiedNativeAd " + nativeAd);
        logDebug( "requestNativeAds unifiedNativeAd.getImages() " + nativeAd.getImages());
        logDebug( "requestNativeAds unifiedNativeAd.getHeadline() " + nativeAd.getHeadline());
        logDebug( "requestNativeAds unifiedNativeAd.getIcon() " + nativeAd.getIcon());
        logDebug( "requestNativeAds unifiedNativeAd.getCallToAction() " + nativeAd.getCallToAction());
        logDebug( "requestNativeAds unifiedNativeAd.getBody() " + nativeAd.getBody());
        if (nativeAd.getHeadline() == null) {
            logDebug( "requestNativeAds unifiedNativeAd.getHeadline() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getHeadline() is null", ""));
            AdReporter.getInstance().reportRequestAdError(placementId, -999, "requestNativeAds unifiedNativeAd.getHeadline() is null", unionId);
            nativeAd.destroy();
            return;
        }
        if (nativeAd.getCallToAction() == null) {
            logDebug( "requestNativeAds unifiedNativeAd.getCallToAction() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", ""));
            AdReporter.getInstance().reportRequestAdError(placementId, -999,"requestNativeAds unifiedNativeAd.getCallToAction() is null", unionId);
            nativeAd.destroy();
            return;
        }
        // Ads with video content are rejected, because the banner is drawn from a still image
        // drawable.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            logDebug( "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent());
            loadCallback.onFailure(new AdError(0, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), ""));
            AdReporter.getInstance().reportRequestAdError(placementId, -999, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), unionId);
            nativeAd.destroy();
            return;
        }
        // A non-empty image list is required, since the renderer is given the drawable of element
        // 0.
        if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
            logDebug( "requestNativeAds unifiedNativeAd.getImages() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getImages() is null", ""));
            AdReporter.getInstance().reportRequestAdError(placementId, -999, "requestNativeAds unifiedNativeAd.getImages() is null", unionId);
            nativeAd.destroy();
            return;
        }

        logDebug( "requestNativeAds success");

        // The ad is stored only after it passes every check, so response ids in later reports come
        // from an accepted ad.
        this.nativeAd = nativeAd;
        clickReported = false;
        // Each asset view is registered on the NativeAdView before setNativeAd binds the ad to
        // that layout.
        adView = new NativeAdView(context);

        MediaView mediaView = new MediaView(context);
        mediaView.setMediaContent(this.nativeAd.getMediaContent());
        adView.setMediaView(mediaView);

        TextView headlineView = new TextView(context);
        adView.setHeadlineView(headlineView);

        TextView bodyView = new TextView(context);
        adView.setBodyView(bodyView);

        TextView callToActionView = new TextView(context);
        adView.setCallToActionView(callToActionView);

        adView.setNativeAd(this.nativeAd);

        // The description falls back to the headline when the body is null or empty; for example
        // an empty body with headline "Sale" gives "Sale" for both title and description.
        bannerRenderer = new NativeBannerView.NativeBannerBuilder()
                .setRenderType(1)
                .setNativeAdLayout(adView)
                .setMediaView(mediaView)
                .setTitle(this.nativeAd.getHeadline())
                .setTitleView(headlineView)
                .setDesc(TextUtils.isEmpty(this.nativeAd.getBody()) ? this.nativeAd.getHeadline() : this.nativeAd.getBody())
                .setDescView(bodyView)
                .setCtaText(this.nativeAd.getCallToAction())
                .setActionView(callToActionView)
                .setMediaLayoutType(0)
                .setFixType(2)
                .setMainDrawable(this.nativeAd.getImages().get(0).getDrawable())
                .setBannerType(1)
                .build(context);

        // The render result, not the SDK load, decides whether the mediation load succeeds or
        // fails.
        bannerRenderer.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderFail(String s) {
                logDebug( "render fail");
                if (loadCallback != null){
                    loadCallback.onFailure(new AdError(0, "render fail", ""));
                }
                AdReporter.getInstance().reportRequestAdError(placementId, -999, "render fail", unionId);
            }

            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                logDebug("onRenderSuccess " + loadCallback);
                if (loadCallback != null){
                    // onSuccess returns the callback used later for impression and click reports.
                    adCallback = loadCallback.onSuccess(AdmobCollapsibleBannerAdapter.this);
                    logDebug("bannerAdCallback " + adCallback);
                }
                AdReporter.getInstance().reportRequestAdScucess(placementId, unionId);
            }
        });

    }

    /**
     * Adds a fixed tag to every message before handing it to DauLogger.
     */
    private void logDebug( String s){
        DauLogger.LogDByDebug(" AdmobCollaspBannerAdapter " + s);
    }

    /**
     * Builds the request through AdmobManager with a null second argument and an empty string.
     */
    private AdRequest createAdRequest(Context context){
        return AdmobManager.getInstance().getRequest(context, null, "");
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the renderer built in onNativeAdLoaded; before that runs it is still null.
        return bannerRenderer;
    }
}
