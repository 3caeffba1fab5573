/*
 * Registers ad SDK setup for platform ids 154, 224, 238 and 239, initializing through
 * BigoSdkManager with the application and app id.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.BigoSdkManager;

public class SdkAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = {154, 224, 238, 239};


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, String appId) {
        BigoSdkManager.getInstance().initSDK(app, appId, null);
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only after init; before that the call does nothing.
        if(BigoSdkManager.getInstance().isInit()){
            BigoSdkManager.getInstance().updatePrivacyStates();
        }
    }

}
