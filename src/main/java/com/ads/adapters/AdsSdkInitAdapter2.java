/*
 * Starts the TradPlus SDK with the given init id and exposes a fixed list of platform ids; privacy
 * states are pushed to the SDK only once it reports itself initialised.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.TradPlusManager;

public class AdsSdkInitAdapter2 extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = new int[]{744,885, 284,891};

    @Override
    public void initAdsSdk(Application application, String initId) {
        TradPlusManager.getInstance().initSDK(application, initId, null);
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void updatePrivacyStates() {
        if (TradPlusManager.getInstance().isInit()) {
            TradPlusManager.getInstance().updatePrivacyStates();
        }
    }


}
