// Stand-in for the AppLovin MAX SDK's MediationAdapterBase: the base of custom network adapters, made by MAX with the SDK.
package com.applovin.mediation.adapters;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    private final AppLovinSdk sdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    protected AppLovinSdk getWrappingSdk() {
        return sdk;
    }

    protected Context getApplicationContext() {
        return sdk == null ? null : sdk.getContext();
    }

    protected void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
