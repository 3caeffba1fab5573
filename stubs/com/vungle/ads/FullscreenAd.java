// Stand-in for the Vungle SDK's full-screen ad base: play() shows the loaded ad on a full-screen dialog (a tap on it
// is a click, its close button ends it), or fails with AD_NOT_LOADED.
package com.vungle.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdScreen;

public abstract class FullscreenAd extends BaseAd {
    protected FullscreenAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void play(Context ctx) {
        if (!loaded || !(ctx instanceof Activity)) {
            if (adListener != null) {
                adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "Ad not loaded or no activity"));
            }
            return;
        }
        loaded = false;
        AdScreen.show((Activity) ctx, "Vungle " + placementId, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdStart(FullscreenAd.this);
                    adListener.onAdImpression(FullscreenAd.this);
                }
            }

            @Override
            public void onClick() {
                fireClick();
            }

            @Override
            public void onClose() {
                onFinished();
                if (adListener != null) adListener.onAdEnd(FullscreenAd.this);
            }
        });
    }

    /** Called when the viewer closes the ad, before onAdEnd. */
    protected void onFinished() {
    }
}
