// Stand-in for the TradPlus SDK's TPBanner: a banner view of a placement (see TPLoad). It reports the impression when
// loaded content is attached to a window and a click when tapped; auto refresh is off.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.internal.TPLoad;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private TPAdInfo info;
    private boolean impressed;
    private boolean destroyed;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public boolean isOpenAutoRefresh() {
        return false;
    }

    public void loadAd(final String placementId) {
        TPLoad.load(placementId, new TPLoad.Result() {
            @Override
            public void onLoaded(TPAdInfo loaded) {
                if (destroyed) return;
                info = loaded;
                impressed = false;
                removeAllViews();
                // In this stub the banner shows a 320 by 50 dp text naming the placement, not a
                // creative from an ad network.
                TextView content = new TextView(getContext());
                content.setText("TradPlus " + placementId);
                content.setGravity(Gravity.CENTER);
                content.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(info);
                });
                float d = getResources().getDisplayMetrics().density;
                addView(content, new LayoutParams((int) (320 * d), (int) (50 * d)));
                if (listener != null) listener.onAdLoaded(loaded);
                if (isAttachedToWindow()) impression();
            }

            @Override
            public void onFailed(TPAdError error) {
                if (!destroyed && listener != null) listener.onAdLoadFailed(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (info != null) impression();
    }

    private void impression() {
        if (impressed || destroyed) return;
        impressed = true;
        if (listener != null) listener.onAdImpression(info);
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
        listener = null;
    }
}
