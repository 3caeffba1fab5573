// Stand-in for the Maticoo SDK's static RewardedVideoAd API, keyed by placement id (see FullscreenAds): the video
// starts when shown, and completes and rewards the viewer when closed.
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.internal.FullscreenAds;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public class RewardedVideoAd {
    private static final FullscreenAds ADS = new FullscreenAds("Maticoo rewarded video");

    public static void setAdListener(String placementId, final RewardedVideoListener listener) {
        ADS.setListener(placementId, listener == null ? null : new FullscreenAds.Events() {
            public void onLoaded(MaticooIds ids) { listener.onRewardedVideoAdLoadSuccess(ids); }
            public void onLoadFailed(MaticooIds ids, ComponentError error) { listener.onRewardedVideoAdLoadFailed(ids, error); }
            public void onShown(MaticooIds ids) {
                listener.onRewardedVideoAdShowed(ids);
                listener.onRewardedVideoAdStarted(ids);
            }
            public void onShowFailed(MaticooIds ids, ComponentError error) { listener.onRewardedVideoAdShowFailed(ids, error); }
            public void onClicked(MaticooIds ids) { listener.onRewardedVideoAdClicked(ids); }
            public void onClosed(MaticooIds ids) {
                listener.onRewardedVideoAdCompleted(ids);
                listener.onRewardedVideoAdRewarded(ids, new MaticooRewardInfo("reward", 1));
                listener.onRewardedVideoAdClosed(ids);
            }
        });
    }

    public static void loadAd(String placementId) {
        ADS.load(placementId, null, false);
    }

    /** Loads the ad won in a bidding round; requestId names that round's response. */
    public static void loadAd(String placementId, String requestId) {
        ADS.load(placementId, requestId, true);
    }

    public static boolean isReady(String placementId) {
        return ADS.isReady(placementId);
    }

    public static void showAd(String placementId) {
        ADS.show(placementId);
    }

    public static void destroy(String placementId) {
        ADS.destroy(placementId);
    }
}
