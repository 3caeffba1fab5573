/*
 * Dispatches network-reporting actions by method name, running each one either on the caller's
 * thread or on a cached thread pool. Each operation writes a success log entry and does not read
 * its AdResponse. execute never calls the callback it receives, and state and runtimeContext are
 * not used.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network API Provider
 */
public class NetworkApiProvider implements ApiProvider {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so async reports may run at
     * the same time and finish in any order.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    
    @Override
    public final void execute(String method, Object params, ComponentState state,
                            FlowContext runtimeContext, boolean asyncMode, ApiResultCallback callback) {
        try {
            // There is no default branch, so unknown method names are ignored silently; a null
            // method still throws NullPointerException, which is caught and logged below.
            switch (method) {
                case "reportImpression":
                    // params must be an AdResponse; null or any other type fails instanceof and
                    // nothing is reported.
                    if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            reportAdImpressionAsync(adResponse);
                        } else {
                            reportAdImpression(adResponse);
                        }
                    }
                    break;
                    
                case "logRequest":
                    if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            logAdRequestAsync(adResponse);
                        } else {
                            logAdRequest(adResponse);
                        }
                    }
                    break;
                    
                case "reportEndcardShow":
                    if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            reportEndcardShowAsync(adResponse);
                        } else {
                            reportEndcardShow(adResponse);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, 
                LogMessageBuilder.build("    >> [NetworkApiProvider] execute failed: ", e));
        }
    }
    
    /**
     * Async report ad display impression
     */
    public final void reportAdImpressionAsync(AdResponse response) {
        // Returns at once; the report runs on a pool thread.
        executor.execute(() -> reportAdImpression(response));
    }
    
    /**
     * Synchronously report ad display impression
     */
    public final void reportAdImpression(AdResponse response) {
        // The try only guards the log call, because response is not read.
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "Ad impression reported successfully");
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to report ad impression", e);
        }
    }
    
    /**
     * Async log ad request
     */
    public final void logAdRequestAsync(AdResponse response) {
        // Returns at once; the logging runs on a pool thread.
        executor.execute(() -> logAdRequest(response));
    }
    
    /**
     * Synchronously log ad request
     */
    public final void logAdRequest(AdResponse response) {
        // Only a log entry is written, and response is not used.
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "Ad request logged successfully");
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to log ad request", e);
        }
    }
    
    /**
     * Async report endcard show
     */
    public final void reportEndcardShowAsync(AdResponse response) {
        // Returns at once; the report runs on a pool thread.
        executor.execute(() -> reportEndcardShow(response));
    }
    
    /**
     * Synchronously report endcard show
     */
    public final void reportEndcardShow(AdResponse response) {
        // Only a log entry is written, and response is not used.
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "Endcard show reported successfully");
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to report endcard show", e);
        }
    }
}
