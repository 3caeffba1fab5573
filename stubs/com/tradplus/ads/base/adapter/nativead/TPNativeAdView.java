// Stand-in for the TradPlus SDK's TPNativeAdView: the assets of a loaded native ad.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    private final String title;
    private final String subTitle;
    private final String callToAction;
    private final View mediaView;

    public TPNativeAdView(String title, String subTitle, String callToAction, View mediaView) {
        this.title = title;
        this.subTitle = subTitle;
        this.callToAction = callToAction;
        this.mediaView = mediaView;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public View getMediaView() {
        return mediaView;
    }

    /**
     * Image and AdChoices getters give null and the aspect ratio is fixed at 1.91 in this stub,
     * not the loaded ad's.
     */
    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceUrl() {
        return null;
    }

    public Drawable getAdChoiceImage() {
        return null;
    }

    public View getAdChoiceView() {
        return null;
    }

    public double getAspectRatio() {
        return 1.91;
    }
}
