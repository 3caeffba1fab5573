// Stand-in for Yandex Mobile Ads' NativeAdViewBinder: which views of a NativeAdView show which asset.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewBinder {
    final NativeAdView nativeAdView;
    TextView titleView, domainView, warningView, sponsoredView, callToActionView, priceView;
    ImageView feedbackView, iconView;
    MediaView mediaView;

    private NativeAdViewBinder(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    List<View> clickableViews() {
        List<View> views = new ArrayList<>();
        for (View v : new View[]{titleView, domainView, callToActionView, iconView, mediaView}) {
            if (v != null) views.add(v);
        }
        return views;
    }

    /**
     * The SDK's builder also has age, body, favicon, rating and review-count view setters; this
     * stub has none, so those assets can't be bound here.
     */
    public static class Builder {
        private final NativeAdViewBinder binder;

        public Builder(NativeAdView nativeAdView) {
            binder = new NativeAdViewBinder(nativeAdView);
        }

        public Builder setTitleView(TextView v) {
            binder.titleView = v;
            return this;
        }

        public Builder setDomainView(TextView v) {
            binder.domainView = v;
            return this;
        }

        public Builder setWarningView(TextView v) {
            binder.warningView = v;
            return this;
        }

        public Builder setSponsoredView(TextView v) {
            binder.sponsoredView = v;
            return this;
        }

        public Builder setCallToActionView(TextView v) {
            binder.callToActionView = v;
            return this;
        }

        public Builder setPriceView(TextView v) {
            binder.priceView = v;
            return this;
        }

        public Builder setFeedbackView(ImageView v) {
            binder.feedbackView = v;
            return this;
        }

        public Builder setIconView(ImageView v) {
            binder.iconView = v;
            return this;
        }

        public Builder setMediaView(MediaView v) {
            binder.mediaView = v;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
