// Stand-in for the AppLovin SDK AppLovinAdView: a banner for a zone, loaded without any network on the main thread.
// It needs a started AppLovinSdk (SDK_DISABLED otherwise); an empty or blank zone id fails with INVALID_ZONE. It
// reports adDisplayed once on screen, adClicked when tapped, adHidden when destroyed after display.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private static long nextAdId = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AppLovinAdSize size;
    private final String zoneId;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAd currentAd;
    private boolean displayed;

    public AppLovinAdView(AppLovinAdSize size, String zoneId) {
        super(AppLovinSdk.current().getContext());
        this.size = size;
        this.zoneId = zoneId;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void loadNextAd() {
        handler.post(() -> {
            if (!AppLovinSdk.current().isInitialized()) {
                if (loadListener != null) loadListener.failedToReceiveAd(AppLovinErrorCodes.SDK_DISABLED);
                return;
            }
            if (TextUtils.isEmpty(zoneId == null ? null : zoneId.trim())) {
                if (loadListener != null) loadListener.failedToReceiveAd(AppLovinErrorCodes.INVALID_ZONE);
                return;
            }
            final long id = nextAdId++;
            final AppLovinAd ad = new AppLovinAd() {
                @Override
                public String getZoneId() {
                    return zoneId;
                }

                @Override
                public long getAdIdNumber() {
                    return id;
                }

                @Override
                public AppLovinAdSize getSize() {
                    return size;
                }
            };
            currentAd = ad;
            displayed = false;
            removeAllViews();
            // The banner is only a text label naming the zone, where the SDK's view renders the
            // creative it downloaded.
            TextView content = new TextView(getContext());
            content.setText("Ad " + zoneId);
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(v -> {
                if (clickListener != null) clickListener.adClicked(ad);
            });
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loadListener != null) loadListener.adReceived(ad);
            if (isAttachedToWindow()) markDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        markDisplayed();
    }

    private void markDisplayed() {
        if (currentAd == null || displayed) return;
        displayed = true;
        if (displayListener != null) displayListener.adDisplayed(currentAd);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (displayed && displayListener != null && currentAd != null) displayListener.adHidden(currentAd);
        currentAd = null;
        removeAllViews();
    }
}
