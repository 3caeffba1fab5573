// Stand-in for the Vungle SDK's NativeAd: loads texts for its placement (see BaseAd); registerViewForInteraction
// reports the impression and turns taps on the given views into clicks.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends BaseAd {
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }

    /**
     * The stub builds the title from the placement id, where the real SDK returns the title of the
     * loaded ad.
     */
    public String getAdTitle() {
        return loaded ? "Vungle " + placementId : "";
    }

    public String getAdBodyText() {
        return loaded ? "Native ad of placement " + placementId : "";
    }

    /**
     * Always "Learn more" in this stub, whatever was loaded; the real SDK gives the loaded ad's
     * own call-to-action text.
     */
    public String getAdCallToActionText() {
        return "Learn more";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        unregisterView();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClick();
            }
        };
        if (clickableViews != null) registered.addAll(clickableViews);
        if (mediaView != null) registered.add(mediaView);
        for (View v : registered) {
            if (v != null) v.setOnClickListener(click);
        }
        if (adListener != null) {
            adListener.onAdStart(this);
            adListener.onAdImpression(this);
        }
    }

    public void unregisterView() {
        for (View v : registered) {
            if (v != null) v.setOnClickListener(null);
        }
        registered.clear();
    }
}
