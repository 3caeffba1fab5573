package com.adv.core;

import android.content.Context;

/**
 * The ad entry that adapters, reports and the debug tools call; the zones live in AdsManagerImp.
 */
public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private volatile int testMode;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    /**
     * A shown ad's price. The adapter itself hands it to the zone type's eCPM average (saveUserValueGroupPrice), so
     * it is not counted again here.
     */
    public void ecpmCallBack(int adzType, double price) {
    }

    public void updatePrivacyStates() {
        AdsManagerImp.getInstance().updatePrivacyStates();
    }

    public void showBanner(int pos, boolean filterHighMemorySDK) {
        AdsManagerImp.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public void hiddenBanner() {
        AdsManagerImp.getInstance().hideBanner();
    }

    public void showInterstitalView(Context ctx, String game, String interName, String type) {
        AdsManagerImp.getInstance().showInterstitial(game, interName, type);
    }

    public void showVideo(Context ctx, int type) {
        AdsManagerImp.getInstance().showVideo(type, "");
    }

    /** The debug tools' test mode (1 test ads, 3 ...), kept for the adapters that ask. */
    public void openTestMode(int mode) {
        testMode = mode;
    }

    public int getTestMode() {
        return testMode;
    }

    public void requestConfig() {
        AdsManagerImp.getInstance().requestConfig();
    }
}
