/*
 * Wraps a call to AdLoader2.loadAdByConfig as a background task. Any Throwable from the load is
 * logged rather than rethrown. onError reports failure code 20113 to the loader with a null first
 * argument.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.executor.BackgroundTask;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

/**
 * 用于异步加载广告的后台任务
 */
public final class LoadAdTask implements BackgroundTask {
    public final AdLoader2 adLoader;
    public final String adUnitId;
    public final Map params;
    public final boolean forceRefresh;

    public LoadAdTask(AdLoader2 adLoader, String adUnitId, Map params, boolean forceRefresh) {
        this.adLoader = adLoader;
        this.adUnitId = adUnitId;
        this.params = params;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        try {
            // Catching Throwable rather than Exception also keeps Errors thrown by the load from
            // escaping run.
            adLoader.loadAdByConfig(adUnitId, params, forceRefresh);
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                LogFormatter.format("    >> [loadAdByConfigThread] run cause exception: ", e));
        }
    }

    @Override
    public void onError() {
        adLoader.onLoadFailed(null, ComponentError.create(20113));
    }
}
