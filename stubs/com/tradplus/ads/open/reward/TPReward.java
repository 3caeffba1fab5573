// Stand-in for the TradPlus SDK's TPReward: a full-screen ad of a placement (see TPLoad); showAd presents it once on a
// full-screen dialog of the activity (a tap is a click, the close button ends it, with the reward).
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import standin.AdScreen;
import com.tradplus.ads.internal.TPLoad;

public class TPReward {
    private final String placementId;
    private RewardAdListener listener;
    private TPAdInfo info;
    private boolean destroyed;

    public TPReward(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TPLoad.load(placementId, new TPLoad.Result() {
            @Override
            public void onLoaded(TPAdInfo loaded) {
                if (destroyed) return;
                info = loaded;
                if (listener != null) listener.onAdLoaded(loaded);
            }

            @Override
            public void onFailed(TPAdError error) {
                if (!destroyed && listener != null) listener.onAdFailed(error);
            }
        });
    }

    public boolean isReady() {
        return info != null && !destroyed;
    }

    public void showAd(Activity activity, String sceneId) {
        final TPAdInfo shown = info;
        if (shown == null || destroyed || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onAdVideoError(shown, new TPAdError(TPAdError.SHOW_FAILED, "Ad is not ready or no activity"));
            return;
        }
        info = null;
        AdScreen.show(activity, "TradPlus " + placementId, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdImpression(shown);
                    listener.onAdVideoStart(shown);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked(shown);
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdVideoEnd(shown);
                    listener.onAdReward(info);
                    listener.onAdClosed(shown);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        info = null;
        listener = null;
    }
}
