// Stand-in for the TradPlus SDK's TPNativeAdRender: the app's layout of a native ad; the views it names are filled
// with the ad's texts and their taps (and those of getClickViews) are clicks.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TPNativeAdRender {
    private final List<View> clickViews = new ArrayList<>();
    private View titleView;
    private View subTitleView;
    private View callToActionView;

    public abstract ViewGroup createAdLayoutView();

    public List<View> getClickViews() {
        return clickViews;
    }

    public void setTitleView(View view, boolean canClick) {
        titleView = view;
        if (canClick && view != null) clickViews.add(view);
    }

    public void setSubTitleView(View view, boolean canClick) {
        subTitleView = view;
        if (canClick && view != null) clickViews.add(view);
    }

    public void setCallToActionView(View view, boolean canClick) {
        callToActionView = view;
        if (canClick && view != null) clickViews.add(view);
    }

    public View getTitleView() {
        return titleView;
    }

    public View getSubTitleView() {
        return subTitleView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }
}
