// Stand-in for the TradPlus SDK's TPCustomNativeAd: a loaded native ad. showAd puts the render's layout into the
// container, fills its title, subtitle and call-to-action views, reports the impression and turns taps on the
// render's click views into clicks.
package com.tradplus.ads.mgr.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TPCustomNativeAd {
    private final TPAdInfo info;
    private final TPBaseAd baseAd = new TPBaseAd();
    private final TPNativeAdView nativeAdView;
    private final NativeAdListener listener;

    public TPCustomNativeAd(TPAdInfo info, TPNativeAdView nativeAdView, NativeAdListener listener) {
        this.info = info;
        this.nativeAdView = nativeAdView;
        this.listener = listener;
    }

    public TPBaseAd getNativeAd() {
        return baseAd;
    }

    public TPNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        ViewGroup layout = render == null ? null : render.createAdLayoutView();
        if (container == null || layout == null) {
            if (listener != null) listener.onAdShowFailed(new TPAdError(TPAdError.SHOW_FAILED, "No container or layout"), info);
            return;
        }
        // In this stub only these three text views are filled and sceneId is ignored; TradPlus
        // also renders the ad's icon, image and media into the render's views.
        setText(render.getTitleView(), nativeAdView.getTitle());
        setText(render.getSubTitleView(), nativeAdView.getSubTitle());
        setText(render.getCallToActionView(), nativeAdView.getCallToAction());
        for (View v : render.getClickViews()) {
            if (v != null) v.setOnClickListener(view -> {
                if (listener != null) listener.onAdClicked(info);
            });
        }
        if (layout.getParent() != container) {
            if (layout.getParent() instanceof ViewGroup) ((ViewGroup) layout.getParent()).removeView(layout);
            container.removeAllViews();
            container.addView(layout);
        }
        if (listener != null) listener.onAdImpression(info);
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
