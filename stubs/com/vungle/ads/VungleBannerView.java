// Stand-in for the Vungle SDK's VungleBannerView: a banner view that loads for its placement without any network
// (a blank placement id or empty markup fails), reports the impression once loaded and a click when tapped.
package com.vungle.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBannerView extends FrameLayout {
    private final VungleAdSize adSize;
    private final BannerAd ad;
    private BannerAdListener listener;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        this.adSize = adSize;
        this.ad = new BannerAd(context, placementId);
        ad.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                removeAllViews();
                // In place of the loaded creative, the stub shows a centred text naming the
                // placement, sized to the banner's dp size times the screen density.
                TextView content = new TextView(getContext());
                content.setText("Vungle " + ad.getPlacementId());
                content.setGravity(Gravity.CENTER);
                content.setOnClickListener(v -> ad.fireClick());
                float d = getResources().getDisplayMetrics().density;
                addView(content, new LayoutParams((int) (VungleBannerView.this.adSize.getWidth() * d),
                        (int) (VungleBannerView.this.adSize.getHeight() * d)));
                if (listener != null) {
                    listener.onAdLoaded(baseAd);
                    listener.onAdStart(baseAd);
                    listener.onAdImpression(baseAd);
                }
            }

            @Override
            public void onAdStart(BaseAd baseAd) {
            }

            @Override
            public void onAdImpression(BaseAd baseAd) {
            }

            @Override
            public void onAdEnd(BaseAd baseAd) {
                if (listener != null) listener.onAdEnd(baseAd);
            }

            @Override
            public void onAdClicked(BaseAd baseAd) {
                if (listener != null) listener.onAdClicked(baseAd);
            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {
                if (listener != null) listener.onAdLeftApplication(baseAd);
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                if (listener != null) listener.onAdFailedToLoad(baseAd, adError);
            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                if (listener != null) listener.onAdFailedToPlay(baseAd, adError);
            }
        });
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load(String adMarkup) {
        ad.load(adMarkup);
    }

    public void finishAd() {
        removeAllViews();
        ad.setAdListener(null);
        if (listener != null) listener.onAdEnd(ad);
    }

    private static class BannerAd extends BaseAd {
        BannerAd(Context context, String placementId) {
            super(context, placementId, new AdConfig());
        }
    }
}
