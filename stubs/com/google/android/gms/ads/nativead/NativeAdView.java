// Stand-in for Google Mobile Ads NativeAdView: the container a native ad is shown in. Its asset views report a click
// when tapped, and the ad's impression is recorded once the view is on screen.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        OnClickListener click = v -> {
            if (nativeAd != null) nativeAd.performClick();
        };
        for (View v : new View[]{mediaView, headlineView, bodyView, callToActionView}) {
            if (v != null) v.setOnClickListener(click);
        }
        if (isAttachedToWindow() && nativeAd != null) nativeAd.recordImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.recordImpression();
    }

    public void destroy() {
        nativeAd = null;
    }
}
