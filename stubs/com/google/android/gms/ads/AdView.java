// Stand-in for Google Mobile Ads AdView: a banner view that loads for its unit id without any network (an empty or
// blank unit id fails with ERROR_CODE_INVALID_REQUEST), reports an impression once it is on screen and a click when
// tapped. A unit with a mediation ad source (MobileAds.setStandInMediation) loads through that adapter class instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;
    private boolean mediated;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The unit id can be replaced at any time in this stub, unlike the real AdView, which throws
     * IllegalStateException when it is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The size can be replaced at any time here, unlike the real AdView, which allows setting it
     * only once.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final long start = System.currentTimeMillis();
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId == null ? null : adUnitId.trim()) || adSize == null || request == null) {
                LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: missing ad unit id or ad size", "com.google.android.gms.ads", null, null);
                responseInfo = ResponseInfo.forUnit(adUnitId, error, start);
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            String[] source = MobileAds.standInMediation(adUnitId);
            if (source != null) {
                loadMediated(source, request, start);
                return;
            }
            responseInfo = ResponseInfo.forUnit(adUnitId, null, start);
            mediated = false;
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("Ad " + adUnitId);
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext())));
            loaded = true;
            impressed = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) recordImpression();
        });
    }

    /** Creates the ad source's adapter class by name and lets it load the banner, with its parameter and extras. */
    @SuppressWarnings("unchecked")
    private void loadMediated(String[] source, AdRequest request, final long start) {
        try {
            Class<?> cls = Class.forName(source[0]);
            Bundle server = new Bundle();
            server.putString("parameter", source[1]);
            Bundle extras = request.getNetworkExtrasBundle((Class<? extends Adapter>) cls);
            ((Adapter) cls.getConstructor().newInstance()).loadBannerAd(
                    new MediationBannerAdConfiguration(getContext(), server, extras == null ? new Bundle() : extras),
                    new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                        @Override
                        public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                            if (destroyed) return null;
                            responseInfo = ResponseInfo.forUnit(adUnitId, null, start);
                            mediated = true;
                            handler.post(() -> { // the adapter holds this callback by the time its view is on screen
                                removeAllViews();
                                addView(ad.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                            });
                            loaded = true;
                            if (adListener != null) adListener.onAdLoaded();
                            return new MediationBannerAdCallback() {
                                public void reportAdClicked() { if (adListener != null) adListener.onAdClicked(); }
                                public void reportAdImpression() { if (adListener != null) adListener.onAdImpression(); }
                                public void onAdOpened() { if (adListener != null) adListener.onAdOpened(); }
                                public void onAdClosed() { if (adListener != null) adListener.onAdClosed(); }
                                public void onAdLeftApplication() { }
                            };
                        }

                        @Override
                        public void onFailure(AdError e) {
                            LoadAdError error = new LoadAdError(e.getCode(), e.getMessage(), e.getDomain(), e, null);
                            responseInfo = ResponseInfo.forUnit(adUnitId, error, start);
                            if (adListener != null) adListener.onAdFailedToLoad(error);
                        }
                    });
        } catch (Exception e) {
            LoadAdError error = new LoadAdError(0, "Could not instantiate mediation adapter: " + source[0],
                    "com.google.android.gms.ads", null, null);
            responseInfo = ResponseInfo.forUnit(adUnitId, error, start);
            if (adListener != null) adListener.onAdFailedToLoad(error);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression counts as soon as the view is attached, whatever its visibility, unlike
        // the real AdView, which records it only when the ad is actually shown.
        if (loaded && !mediated) recordImpression();
    }

    private void recordImpression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
    }

    /**
     * Empty in this stub; the real AdView pauses extra processing, such as refresh, while the
     * activity is paused.
     */
    public void pause() {
    }

    /**
     * Empty in this stub, so nothing that pause stopped is restarted, unlike the real AdView.
     */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
