/*
 * Reports platform ids 664, 737 and 854, starts the Facebook SDK manager with the given config and
 * no init listener, and marks itself as a fast app. Privacy-state updates reach that manager only
 * once it reports itself initialized.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.FacebookSdkManager;

public class AdsSdkAdapterGroup extends AdsSdkAdapterBase {
    public final static int[] PLAT_IDS = new int[]{
            664,
            737,
            854,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, String config) {
        FacebookSdkManager.getInstance().initSDK(app, config, null);

    }

    @Override
    public boolean isFastApp() {
        return true;

    }

    @Override
    public void updatePrivacyStates() {
        if (FacebookSdkManager.getInstance().isInit()) {
            FacebookSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
