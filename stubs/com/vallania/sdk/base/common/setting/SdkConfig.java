// Stand-in for the holder of the Maticoo (Vallania) SDK's one configuration; the SDK's pieces reach it as
// SdkConfig.INSTANCE and as SdkConfig.Holder.INSTANCE.
package com.vallania.sdk.base.common.setting;

public final class SdkConfig {
    public static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public static final class Holder {
        public static final SdkConfigManager INSTANCE = SdkConfig.INSTANCE;
    }
}
