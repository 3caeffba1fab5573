// Stand-in for the Maticoo (Vallania) SDK's logging API provider: "log" writes its params to the SDK log.
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentState;

public class LoggingApiProvider implements ApiProvider {
    @Override
    public void execute(String method, Object params, ComponentState state, FlowContext runtimeContext,
            boolean asyncMode, ApiResultCallback callback) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, method, params);
        if (callback != null) {
            callback.onResult(params);
        }
    }
}
