// Stand-in for Yandex Mobile Ads' NativeAd: a loaded native ad. bindNativeAd fills the bound text views, reports the
// impression and turns taps on them into clicks; it throws when the binder has no NativeAdView or title view.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.common.ImpressionData;

public class NativeAd {
    private final String adUnitId;
    private final NativeAdAssets assets;
    private NativeAdEventListener listener;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.assets = new NativeAdAssets(adUnitId);
    }

    public NativeAdAssets getAdAssets() {
        return assets;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        if (binder == null || binder.nativeAdView == null || binder.titleView == null) {
            throw new NativeAdException("NativeAdView and title view are required");
        }
        // The stub fills only these text views, with texts built from the ad unit id. It never
        // sets an image or media view, unlike the real SDK, which binds the ad's own assets.
        setText(binder.titleView, assets.getTitle());
        setText(binder.domainView, assets.getDomain());
        setText(binder.warningView, assets.getWarning());
        setText(binder.sponsoredView, assets.getSponsored());
        setText(binder.callToActionView, assets.getCallToAction());
        setText(binder.priceView, assets.getPrice());
        for (View v : binder.clickableViews()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdClicked();
                        listener.onLeftApplication();
                    }
                }
            });
        }
        if (listener != null) listener.onImpression(new ImpressionData("{\"adUnitId\":\"" + adUnitId + "\"}"));
    }

    private static void setText(TextView view, String text) {
        if (view != null) view.setText(text);
    }
}
