/*
 * Starts the Pangle SDK for the two platform ids in PLAT_IDS by passing the application and app id
 * to the shared PangleSdkManager instance.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.PangleSdkManager;

public class AdsSdkInitAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = new int[]{393, 439};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        PangleSdkManager.getInstance().initSDK(application, appId, null);
    }
}
