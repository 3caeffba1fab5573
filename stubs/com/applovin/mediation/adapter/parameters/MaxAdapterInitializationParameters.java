// Stand-in for the AppLovin MAX SDK's MaxAdapterInitializationParameters: the parameters of an adapter's init.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public class MaxAdapterInitializationParameters extends MaxAdapterParameters {
    public MaxAdapterInitializationParameters(Bundle serverParameters, Boolean hasUserConsent, Boolean isDoNotSell) {
        super(serverParameters, hasUserConsent, isDoNotSell);
    }
}
