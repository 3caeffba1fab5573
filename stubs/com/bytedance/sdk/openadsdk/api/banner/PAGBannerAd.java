// Stand-in for the Pangle (PAG) SDK's PAGBannerAd: a banner loaded for a placement (see PAGAdBase). Its view reports the
// impression (with revenue) when attached to a window and a click when tapped.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.internal.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGBannerAd extends PAGAdBase {
    private final FrameLayout view;
    private PAGBannerAdInteractionCallback callback;
    private boolean shown;

    private PAGBannerAd(String placementId, PAGBannerRequest request) {
        super(placementId, request.getAdString());
        Context context = request.getContext();
        view = new FrameLayout(context);
        TextView content = new TextView(context);
        // The banner is only a centered text label naming the placement here, where Pangle renders
        // the creative of the ad it loaded.
        content.setText("Pangle " + placementId);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        float d = context.getResources().getDisplayMetrics().density;
        PAGBannerSize size = request.getSize() == null ? PAGBannerSize.BANNER_W_320_H_50 : request.getSize();
        view.addView(content, new FrameLayout.LayoutParams((int) (size.getWidth() * d), (int) (size.getHeight() * d)));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown || callback == null) return;
                shown = true;
                callback.onAdShowed();
                callback.onAdReturnRevenue(getPAGRevenueInfo().getWinEcpm());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void loadAd(final String placementId, final PAGBannerRequest request, final PAGBannerAdLoadCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                String adString = request == null ? null : request.getAdString();
                PAGErrorModel error = request == null || request.getContext() == null
                        ? new PAGErrorModel(40000, "Invalid request") : check(placementId, adString, adString != null);
                if (callback == null) return;
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onAdLoaded(new PAGBannerAd(placementId, request));
                }
            }
        });
    }

    @Override
    protected String format() {
        return "banner";
    }

    public void setAdInteractionCallback(PAGBannerAdInteractionCallback callback) {
        this.callback = callback;
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        ready = false;
        view.removeAllViews();
        callback = null;
    }
}
