// Part of the Yandex Mobile Ads stand-in: shows a loaded full-screen ad once on an AdScreen and reports shown,
// impression, click and dismiss; a second show, or one without an activity, fails.
package com.yandex.mobile.ads.internal;

import standin.AdScreen;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public abstract class FullScreenAd {
    protected final String adUnitId;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected abstract void onShown();

    protected abstract void onFailedToShow(AdError error);

    protected abstract void onImpression(ImpressionData data);

    protected abstract void onClicked();

    protected abstract void onDismissed();

    protected void present(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            onFailedToShow(new AdError(shown ? "Ad was already shown" : "No activity to show the ad"));
            return;
        }
        shown = true;
        AdScreen.show(activity, "Yandex " + adUnitId, new AdScreen.Events() {
            @Override
            public void onShown() {
                FullScreenAd.this.onShown();
                onImpression(new ImpressionData("{\"adUnitId\":\"" + adUnitId + "\"}"));
            }

            @Override
            public void onClick() {
                onClicked();
            }

            @Override
            public void onClose() {
                onDismissed();
            }
        });
    }
}
