// Stand-in for the Maticoo (Vallania) SDK's API provider interface.
package com.vallania.sdk.flow.api;

import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentState;

public interface ApiProvider {
    void execute(String method, Object params, ComponentState state, FlowContext runtimeContext, boolean asyncMode,
            ApiResultCallback callback);
}
