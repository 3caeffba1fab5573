// Stand-in for Yandex Mobile Ads' AppOpenAd: an app-open ad loaded by AppOpenAdLoader; show() presents it full-screen
// (see FullScreenAd).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.internal.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAdEventListener listener;

    AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        present(activity);
    }

    @Override
    protected void onShown() {
        if (listener != null) listener.onAdShown();
    }

    @Override
    protected void onFailedToShow(AdError error) {
        if (listener != null) listener.onAdFailedToShow(error);
    }

    @Override
    protected void onImpression(ImpressionData data) {
        if (listener != null) listener.onAdImpression(data);
    }

    @Override
    protected void onClicked() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    protected void onDismissed() {
        if (listener != null) listener.onAdDismissed();
    }
}
