// Stand-in for the Maticoo SDK BannerAd: loads a banner view for a placement without any network, on the main thread.
// The SDK must be started and the placement non-empty; loadAd(requestId) (a bidding load) also needs a non-empty
// request id. The view reports the show once on screen and a click when tapped.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.maticoo.sdk.core.MaticooAds;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public class BannerAd {
    private final Context context;
    private final BannerAdOptions options;
    private BannerAdListener listener;
    private boolean destroyed;

    public BannerAd(Context context, BannerAdOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(null, false);
    }

    public void loadAd(String requestId) {
        load(requestId, true);
    }

    private void load(String requestId, boolean bidding) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            String placement = options == null ? null : options.getPlacementId();
            final MaticooIds ids = new MaticooIds(placement, requestId);
            if (!MaticooAds.isInit()) {
                listener.onBannerAdFailed(ids, new ComponentError(ComponentError.LOAD_FAILED_SDK_NOT_INITIALIZED));
            } else if (TextUtils.isEmpty(placement == null ? null : placement.trim())) {
                listener.onBannerAdFailed(ids, new ComponentError(ComponentError.LOAD_FAILED_EMPTY_UNIT_ID));
            } else if (bidding && TextUtils.isEmpty(requestId)) {
                listener.onBannerAdFailed(ids, new ComponentError(ComponentError.LOAD_FAILED_BID_TOKEN_EMPTY));
            } else {
                TextView view = new TextView(context);
                view.setText("Ad " + placement);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(v -> {
                    if (!destroyed && listener != null) listener.onBannerAdClicked(ids);
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    private boolean shown;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (shown || destroyed) return;
                        shown = true;
                        if (listener != null) listener.onBannerAdShow(ids);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onBannerAdReady(ids, view);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
