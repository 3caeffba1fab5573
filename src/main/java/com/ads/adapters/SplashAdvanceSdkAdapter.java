/*
 * Registers the Vungle SDK manager for four platform ids. Initialisation forwards the app id with
 * no listener, and privacy updates are forwarded only once the manager is initialised. Its
 * splashInitAdvance override always returns true.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.VungleSdkManager;

public class SplashAdvanceSdkAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = {111, 790, 195, 196};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        VungleSdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (VungleSdkManager.getInstance().isInit())
            VungleSdkManager.getInstance().updatePrivacyStates();
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
