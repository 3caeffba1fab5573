// Stand-in for the Maticoo (Vallania) SDK's init-configuration builder (SdkInitConfiguration.Builder), under the
// top-level name the SDK's pieces use.
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;

public final class SdkInitConfiguration$Builder {
    private String appKey;
    private VallaniaLog.LogLevel logLevel = VallaniaLog.LogLevel.INFO;

    public SdkInitConfiguration$Builder appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SdkInitConfiguration$Builder logLevel(VallaniaLog.LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public static String getAppKey(SdkInitConfiguration$Builder builder) {
        return builder.appKey;
    }

    public static VallaniaLog.LogLevel getLogLevel(SdkInitConfiguration$Builder builder) {
        return builder.logLevel;
    }
}
