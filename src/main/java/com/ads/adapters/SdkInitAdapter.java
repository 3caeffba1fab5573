/*
 * Registers platform id 647 and routes app-level SDK start-up and privacy updates to
 * IronSourceManager, skipping privacy updates until that manager reports it is initialized.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;

public class SdkInitAdapter extends AdsSdkAdapterBase {
    public final static int[] PLAT_IDS = new int[]{647};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application mApplication, String mChannel) {
        IronSourceManager.getInstance().initSDK(mApplication,mChannel,null);
    }
    @Override
    public void updatePrivacyStates() {
        if (IronSourceManager.getInstance().isInit()){
            IronSourceManager.getInstance().updatePrivacyStates();
        }
    }
}
