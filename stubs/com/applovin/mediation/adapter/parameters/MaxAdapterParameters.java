// Stand-in for the AppLovin MAX SDK's MaxAdapterParameters: the server parameters and privacy values MAX hands an adapter.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public class MaxAdapterParameters {
    private final Bundle serverParameters;
    private final Boolean hasUserConsent;
    private final Boolean isDoNotSell;

    public MaxAdapterParameters(Bundle serverParameters, Boolean hasUserConsent, Boolean isDoNotSell) {
        this.serverParameters = serverParameters == null ? new Bundle() : serverParameters;
        this.hasUserConsent = hasUserConsent;
        this.isDoNotSell = isDoNotSell;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Boolean hasUserConsent() {
        return hasUserConsent;
    }

    public Boolean isDoNotSell() {
        return isDoNotSell;
    }
}
