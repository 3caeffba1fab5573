// Stand-in for the Maticoo (Vallania) SDK's per-ad-unit settings.
package com.vallania.sdk.base.common.setting;

public class AdUnitSetting {
    private volatile boolean ready;

    public void init() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
