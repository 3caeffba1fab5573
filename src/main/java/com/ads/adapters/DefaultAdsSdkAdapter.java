/*
 * Registers one shared SDK manager for the listed platform ids. Initialisation forwards the app id
 * with no listener, and privacy-state updates are forwarded only after that manager reports it is
 * initialised.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdSdkManager;
import ads.adapter.AdsSdkAdapterBase;

public class DefaultAdsSdkAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = {108, 807, 881, 144, 110};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        AdSdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (AdSdkManager.getInstance().isInit())
            AdSdkManager.getInstance().updatePrivacyStates();
    }

}
