// Stand-in for the AppLovin MAX SDK's MaxAdapterResponseParameters: the parameters of a load: the network's placement id and
// the MAX ad unit id.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public class MaxAdapterResponseParameters extends MaxAdapterParameters {
    private final String thirdPartyAdPlacementId;
    private final String adUnitId;

    public MaxAdapterResponseParameters(Bundle serverParameters, Boolean hasUserConsent, Boolean isDoNotSell,
                                        String thirdPartyAdPlacementId, String adUnitId) {
        super(serverParameters, hasUserConsent, isDoNotSell);
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
        this.adUnitId = adUnitId;
    }

    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
