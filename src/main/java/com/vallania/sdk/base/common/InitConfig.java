/*
 * Holds the app key and log level taken from a builder through static getters on
 * SdkInitConfiguration$Builder; both fields are final once set.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;

/**
 * SDK初始化配置类
 * 
 * 包含初始化SDK所需的基本配置信息
 */
public final class InitConfig {
    /**
     * 应用Key
     */
    public final String appKey;
    
    /**
     * 日志级别
     */
    public final VallaniaLog.LogLevel logLevel;
    
    /**
     * 构造函数
     * 
     * @param builder 配置构建器实例
     */
    public InitConfig(SdkInitConfiguration$Builder builder) {
        this.appKey = SdkInitConfiguration$Builder.getAppKey(builder);
        this.logLevel = SdkInitConfiguration$Builder.getLogLevel(builder);
    }
}
