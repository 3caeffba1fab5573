// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdConfig): the SDK settings of one app id.
package com.five_corp.ad;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest;
    public NeedChildDirectedTreatment needChildDirectedTreatment = NeedChildDirectedTreatment.UNSPECIFIED;
    private boolean soundByDefault = true;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }

    public void enableSoundByDefault(boolean enable) {
        soundByDefault = enable;
    }

    public boolean isSoundEnabledByDefault() {
        return soundByDefault;
    }
}
