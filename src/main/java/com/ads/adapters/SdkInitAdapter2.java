/*
 * Registers three platform ids with AdsSdkAdapterBase and starts the Moloco SDK for them, passing
 * the application and config string.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.MolocoSdkManager;

public class SdkInitAdapter2 extends AdsSdkAdapterBase{
    public static final int[] PLAT_IDS = {
            283,
            415,
            416,
    };


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String configStr) {
        MolocoSdkManager.getInstance().initSDK(application,configStr,null);
    }
}
