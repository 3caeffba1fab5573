// Stand-in for the Maticoo SDK's InterstitialAdListener: the events of an interstitial placement.
package com.maticoo.sdk.ad.interstitial;

import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public interface InterstitialAdListener {
    void onAdLoadSuccess(MaticooIds ids);

    void onAdLoadFailed(MaticooIds ids, ComponentError error);

    void onAdDisplayed(MaticooIds ids);

    void onAdDisplayFailed(MaticooIds ids, ComponentError error);

    void onAdClicked(MaticooIds ids);

    void onAdClosed(MaticooIds ids);
}
