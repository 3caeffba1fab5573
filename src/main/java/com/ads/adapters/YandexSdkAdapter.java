/*
 * Registers the Yandex platform ids with the ads framework and forwards app-level SDK init and
 * privacy updates to YandexInitManager. Privacy updates are skipped until init has completed.
 */
package com.ads.adapters;

import android.app.Application;

import ads.adapter.AdsSdkAdapterBase;

public class YandexSdkAdapter extends AdsSdkAdapterBase {
    public static final int[] PLAT_IDS = {870, 232, 844};
    @Override
    public void updatePrivacyStates() {
        if (!YandexInitManager.getInstance().isInit()) return;
        YandexInitManager.getInstance().updatePrivacyStates();
    }

    @Override
    public int[] getPLAT_IDS() { return PLAT_IDS;}
    @Override
    public boolean isFastApp() { return true;}
    @Override
    public void initAdsSdk(Application app, String adid) {
        YandexInitManager.getInstance().initSDK(app, adid, null);
    }
}
