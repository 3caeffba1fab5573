// Stand-in for the Moloco SDK Banner: a banner view loaded from an S2S bid response (a non-empty one; else
// AD_LOAD_FAILED), on the main thread. It reports the show once on screen, a click when tapped and hidden on destroy.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Banner extends FrameLayout implements AdLoad {
    private final String adUnitId;
    private final MolocoAd ad;
    private BannerAdShowListener showListener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public Banner(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = new MolocoAd(adUnitId);
    }

    public void setAdShowListener(BannerAdShowListener listener) {
        showListener = listener;
    }

    @Override
    public void load(String bidResponse, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(bidResponse)) {
                if (listener != null) listener.onAdLoadFailed(new MolocoAdError(adUnitId,
                        MolocoAdError.ErrorType.AD_LOAD_FAILED, "empty bid response"));
                return;
            }
            // The bid text is only checked for emptiness and a placeholder label is shown, whereas
            // the Moloco SDK renders the creative carried in the bid response.
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("Ad " + adUnitId);
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(v -> {
                if (!destroyed && showListener != null) showListener.onAdClicked(ad);
            });
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            if (listener != null) listener.onAdLoadSuccess(ad);
            if (isAttachedToWindow()) markShown();
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) markShown();
    }

    private void markShown() {
        if (shown || destroyed) return;
        shown = true;
        if (showListener != null) showListener.onAdShowSuccess(ad);
    }

    public void destroy() {
        if (shown && !destroyed && showListener != null) showListener.onAdHidden(ad);
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
