// Stand-in for the Odeeo SDK's AdListener: the events of an AdUnit.
package io.odeeo.sdk;

import io.odeeo.sdk.callbackData.AdData;
import io.odeeo.sdk.callbackData.ImpressionData;

public interface AdListener {
    void onAvailabilityChanged(boolean isAdAvailable, AdData adData);

    void onShow();

    void onMute(boolean isMuted);

    void onClick();

    void onImpression(ImpressionData impressionData);

    void onShowFailed(String placementId, AdUnit.ErrorShowReason reason, String message);

    void onRewardedPopupAppear();

    void onRewardedPopupClosed(AdUnit.CloseReason closeReason);

    void onReward(float amount);

    void onResume(AdUnit.StateChangeReason reason);

    void onPause(AdUnit.StateChangeReason reason);

    void onClose(AdUnit.CloseReason closeReason);
}
