// Stand-in for the holder of the Maticoo (Vallania) SDK's one AdTypeSetting.
package com.vallania.sdk.base.common.setting;

public final class AdTypeSettingHolder {
    public static final AdTypeSetting INSTANCE = new AdTypeSetting();
}
