/*
 * Loads a Yandex native ad and renders it into the host's rootView through an AdLayouts container,
 * within the size limit the caller passes. startRequestAd validates the config and requires the
 * SDK to be initialized already, then loads on the UI thread. The load listener keeps the NativeAd
 * in nativeAd and attaches a NativeEventListener. startShowAd later builds plain views from the
 * ad's assets and lets the container lay them out. On render success it binds the ad to those
 * views. Closing from the container clears the views and the ad, then notifies close.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import config.AdConfig3;
import config.AdzConfig3;
import ads.adapter.BaseNativeAdapter;
import callback.AdAdapterCallback;
import app.ads.DauLogger;
import layout.AdLayouts;

@Keep
public class YandexNatGameAdAdapter extends BaseNativeAdapter {
    private static final String TAG = "------Yandex Native Ad ";
    /**
     * The loaded native ad. It must be non-null before renderNatGameAd runs, and startShowAd
     * checks this through isLoaded.
     */
    private NativeAd nativeAd;
    public static final int ADPLAT_ID = 232;

    public YandexNatGameAdAdapter(RelativeLayout rootView, Context ctx, AdConfig3 ap, AdzConfig3 pc, AdAdapterCallback n) {
        super(rootView, ctx, ap, pc, n);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Both values are needed: index 0 is used as appId and index 1 as pid. For example, ",123"
        // splits into "" and "123", so appId is empty and the request returns false.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) return false;

        String appId = adIdVals[0];
        String pid = adIdVals[1];

        log("appId: " + appId + " pid: " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) return false;
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        // If the SDK is not ready, this request only starts init, with no listener, and reports
        // false. A later request can then load once init has completed.
        if (!YandexInitManager.getInstance().isInit()) {
            log(" YandexInitManager isInit failure ");
            YandexInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load(pid);
            }
        });
        return true;
    }

    private void load(String pid) {
        NativeAdLoader adLoader = new NativeAdLoader(ctx);
        adLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd ad) {
                // isTimeOut comes from the base adapter. A result that arrives after the timeout
                // is dropped without any notify.
                if (isTimeOut) return;
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                log("onAdLoaded");
                // The event listener is attached before success is reported, so clicks and
                // impressions reach this adapter from the first show.
                nativeAd = ad;
                nativeAd.setNativeAdEventListener(new NativeEventListener());
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
                if (isTimeOut) return;
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                String errorMessage = error.getCode() + ", " + error.getDescription();
                log("onAdFailedToLoad: " + errorMessage);
                notifyRequestAdFail(error.getCode(), error.getDescription());
            }
        });

        // Images are loaded with the ad, so the media and icon assets are ready to bind at render
        // time.
        NativeAdRequestConfiguration configuration = new NativeAdRequestConfiguration.Builder(pid)
                .setShouldLoadImagesAutomatically(true)
                .build();
        adLoader.loadAd(configuration);
    }

    @Override
    public void startShowAd(AdLayouts.AdLimitSize lastLimitSize) {
        // A missing activity or an unloaded ad is reported as a show error with code -999, rather
        // than silently ignored.
        if (ctx == null || ((Activity) ctx).isFinishing() || !isLoaded()) {
            notifyShowAdError(-999, "ctx is null");
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderNatGameAd(lastLimitSize);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // This requires both the base class's loaded state and a stored ad.
        return super.isLoaded() && nativeAd != null;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // With no context there is no UI thread to post to, so nothing is cleared.
        if (ctx == null) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions during teardown are swallowed, so a failing destroy cannot stop
                // nativeAd from being cleared when it is reached.
                try {
                    if (natGameAdContainer != null) {
                        natGameAdContainer.destory();
                    }
                    if (nativeAd != null) {
                        nativeAd.setNativeAdEventListener(null);
                        nativeAd = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * runOnUiThread runs inline when already on the UI thread. From the container's close
     * callback, the clearing therefore happens before notifyCloseAd.
     */
    private void closeAd() {
        onFinishClearCache();
        notifyCloseAd();
    }

    /**
     * The container from the latest render, kept so onFinishClearCache can destroy it.
     */
    private AdLayouts natGameAdContainer;

    /**
     * This runs on the UI thread after startShowAd's checks. Each view is created fresh and given
     * to both the container builder and the SDK binder, so the container controls layout and the
     * SDK controls content and clicks.
     */
    private void renderNatGameAd(AdLayouts.AdLimitSize lastLimitSize) {
        NativeAdView nativeAdView = new NativeAdView(ctx);
        TextView warningText = new TextView(ctx);
        warningText.setText(nativeAd.getAdAssets().getWarning());
        TextView titleText = new TextView(ctx);
        titleText.setText(nativeAd.getAdAssets().getTitle());
        TextView domainText = new TextView(ctx);
        domainText.setText(nativeAd.getAdAssets().getDomain());
        TextView priceText = new TextView(ctx);
        priceText.setText(nativeAd.getAdAssets().getPrice());
        ImageView feedbackView = new ImageView(ctx);
        TextView sponsoredView = new TextView(ctx);
        sponsoredView.setText(nativeAd.getAdAssets().getSponsored());
        TextView callToActionView = new TextView(ctx);
        MediaView mediaView = new MediaView(ctx);
        // The icon view is created only when the ad has an icon asset. Otherwise null is passed to
        // both the container builder and the binder.
        ImageView iconView = nativeAd.getAdAssets().getIcon() == null ? null : new ImageView(ctx);
        natGameAdContainer = new AdLayouts.ContainerBuilder()
                .setNativeAdLayout(nativeAdView)
                .setImageView(mediaView)
                .setTitleView(titleText)
                .setDescView(warningText)
                .setDomainText(domainText)
                .setIconView(iconView)
                .setSponsoredView(sponsoredView)
                .setFeedbackView(feedbackView)
                .setPriceText(priceText)
                .setActionView(callToActionView)
                .build();

        log(" nativeAd getDomain " + nativeAd.getAdAssets().getDomain());
        log(" nativeAd getBody " + nativeAd.getAdAssets().getBody());
        log(" nativeAd getPrice " + nativeAd.getAdAssets().getPrice());
        log(" nativeAd getTitle " + nativeAd.getAdAssets().getTitle());
        log(" nativeAd getFavicon " + nativeAd.getAdAssets().getFavicon());
        log(" nativeAd getSponsored " + nativeAd.getAdAssets().getSponsored());
        log(" nativeAd getWarning " + nativeAd.getAdAssets().getWarning());
        log(" nativeAd getIcon " + nativeAd.getAdAssets().getIcon());

        // The container lays out the views inside rootView, within lastLimitSize. It reports the
        // result through this listener, and its close callback tears everything down.
        natGameAdContainer.render((Activity) ctx, lastLimitSize, new AdLayouts.NativeRenderListener() {
            @Override
            public void onRenderSuccess(AdLayouts.ContainerBuilder builder) {
                // Binding happens only after a successful render, so the SDK attaches to views
                // that are already in the layout.
                NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                        .setTitleView(titleText)
                        .setDomainView(domainText)
                        .setWarningView(warningText)
                        .setSponsoredView(sponsoredView)
                        .setFeedbackView(feedbackView)
                        .setCallToActionView(callToActionView)
                        .setMediaView(mediaView)
                        .setIconView(iconView)
                        .setPriceView(priceText)
                        .build();
                // A bind exception is turned into a show error with code -999, rather than
                // propagating to the render caller.
                try {
                    nativeAd.bindNativeAd(nativeAdViewBinder);
                } catch (Exception e) {
                    log("render fail: " + e.getLocalizedMessage());
                    notifyShowAdError(-999, "render fail: " + e.getLocalizedMessage());
                }
                log("render success");
            }

            @Override
            public void onRenderFailure() {
                log(" error ");
                notifyShowAdError(-999, "render fail: ");
            }

            @Override
            public void close() {
                log(" closeNativeAd ");
                closeAd();
            }
        }, rootView);
    }

    /**
     * Click and impression callbacks reach the framework. Leaving and returning to the app are
     * only logged.
     */
    private class NativeEventListener implements NativeAdEventListener {
        @Override
        public void onAdClicked() {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onLeftApplication() {
            log(" onLeftApplication ");
        }

        @Override
        public void onReturnedToApplication() {
            log(" onReturnedToApplication ");
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            log(" onImpression ");
            // This has no once-per-show guard, so every impression callback calls notifyShowAd.
            notifyShowAd();
        }
    }

}
