/*
 * Registers the platform ids this adapter serves and starts Mintegral SDK initialization at app
 * start with the raw config string.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.MintegralSdkManager;

public class PlatformSdkAdapter extends AdsSdkAdapterBase {

    public static final int CONFIG_LENGTH = 2;
    public static final int CONFIG_APP_KEY = 0;
    public static final int CONFIG_PLACEMENT_ID = 1;
    public static final int[] PLAT_IDS = {256, 257, 258, 259};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(final Application app, final String configConfigs ) {
        // Passing null means no caller is told when initialization ends.
        MintegralSdkManager.getInstance().initSDK(app,configConfigs,null);
    }
}
