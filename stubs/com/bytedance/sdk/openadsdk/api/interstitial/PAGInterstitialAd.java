// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAd: a full-screen ad loaded for a placement (see PAGAdBase); show() presents it
// once on a full-screen dialog of the activity (a tap is a click, the close button dismisses it).
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import standin.AdScreen;
import com.bytedance.sdk.openadsdk.api.internal.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGInterstitialAd extends PAGAdBase {
    private PAGInterstitialAdInteractionCallback callback;
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String placementId, String adString) {
        super(placementId, adString);
    }

    public static void loadAd(final String placementId, final PAGInterstitialRequest request, final PAGInterstitialAdLoadCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                String adString = request == null ? null : request.getAdString();
                PAGErrorModel error = check(placementId, adString, adString != null);
                if (callback == null) return;
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onAdLoaded(new PAGInterstitialAd(placementId, adString));
                }
            }
        });
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, final PAGInterstitialAdLoadListener listener) {
        loadAd(placementId, request, new PAGInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                if (listener != null) listener.onAdLoaded(ad);
            }

            @Override
            public void onError(PAGErrorModel error) {
                if (listener != null) listener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        });
    }

    @Override
    protected String format() {
        return "interstitial";
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (!ready || activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdShowFailed(new PAGErrorModel(40009, "Ad was shown already or no activity"));
            return;
        }
        ready = false;
        // The ad is presented on a dialog over the given activity, where Pangle opens its own
        // full-screen screen for it.
        AdScreen.show(activity, "Pangle " + placementId, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onAdShowed();
                    callback.onAdReturnRevenue(getPAGRevenueInfo().getWinEcpm());
                }
                if (listener != null) listener.onAdShowed();
            }

            @Override
            public void onClick() {
                if (callback != null) callback.onAdClicked();
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onClose() {
                if (callback != null) callback.onAdDismissed();
                if (listener != null) listener.onAdDismissed();
            }
        });
    }
}
