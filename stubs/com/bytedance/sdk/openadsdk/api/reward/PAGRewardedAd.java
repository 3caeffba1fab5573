// Stand-in for the Pangle (PAG) SDK's PAGRewardedAd: a full-screen ad loaded for a placement (see PAGAdBase); show() presents it
// once on a full-screen dialog of the activity (a tap is a click, the close button dismisses it, with the reward).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import standin.AdScreen;
import com.bytedance.sdk.openadsdk.api.internal.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGRewardedAd extends PAGAdBase {
    private PAGRewardedAdInteractionCallback callback;
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId, String adString) {
        super(placementId, adString);
    }

    public static void loadAd(final String placementId, final PAGRewardedRequest request, final PAGRewardedAdLoadCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                String adString = request == null ? null : request.getAdString();
                PAGErrorModel error = check(placementId, adString, adString != null);
                if (callback == null) return;
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onAdLoaded(new PAGRewardedAd(placementId, adString));
                }
            }
        });
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        loadAd(placementId, request, new PAGRewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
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
        return "rewarded";
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        this.callback = callback;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (!ready || activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdShowFailed(new PAGErrorModel(40009, "Ad was shown already or no activity"));
            return;
        }
        ready = false;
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
        // Every close grants a reward of amount 1 named "reward", and onUserEarnedRewardFail is
        // never called. Pangle instead reports the reward amount and name configured for the
        // placement, and only when the user has earned it.
        if (callback != null) callback.onUserEarnedReward(new PAGRewardItem(1, "reward"));
        if (listener != null) listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
                if (callback != null) callback.onAdDismissed();
                if (listener != null) listener.onAdDismissed();
            }
        });
    }
}
