/*
 * Starts the Pangle SDK at application launch, but only when the shared PangleSdkManager's
 * initAtStart allows it. It forwards ad unit ids and privacy-state updates to that same manager
 * and returns the platform ids this adapter serves.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;
import ads.adapter.PangleSdkManager;
import config.AdzConfig2;

public class PangleAdapter2 extends AdsSdkAdapterBase {

    public static final int[] PLAT_IDS = {657, 658, 659, 760, 805, 786, 859, 145, 243, 242};

    @Override
    public void initAdsSdk(Application application, String adplatId) {
        if (PangleSdkManager.getInstance().initAtStart()){
            PangleSdkManager.getInstance().initSDK(application, "", null);
        }
    }

    /**
     * 更新隐私政策数据
     */
    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only once the SDK reports it is initialised; before that this
        // call does nothing.
        if (PangleSdkManager.getInstance().isInit()) {
            PangleSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public void addUnitId(int platId, String unitId, AdzConfig2 adzConfig) {
        PangleSdkManager.getInstance().addAdUnitId(platId, unitId, adzConfig);
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }
}
