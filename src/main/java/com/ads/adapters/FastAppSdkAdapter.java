/*
 * Registers the fast-app adapter for platform ids 401 and 402; on initialization it passes the
 * application and app key to BlueXSdkManager with no listener.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import adapter.BlueXSdkManager;

public class FastAppSdkAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = {401, 402};

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appKey) {
        BlueXSdkManager.getInstance().initSDK(application, appKey, null);
    }
}
