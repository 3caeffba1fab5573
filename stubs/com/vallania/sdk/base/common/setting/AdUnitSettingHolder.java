// Stand-in for the holder of the Maticoo (Vallania) SDK's one AdUnitSetting.
package com.vallania.sdk.base.common.setting;

public final class AdUnitSettingHolder {
    public static final AdUnitSetting INSTANCE = new AdUnitSetting();
}
