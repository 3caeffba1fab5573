/*
 * Passes an API result to the result handler of the wrapped component state, tagged with that
 * state's result key; nothing happens when no handler is set.
 */
package com.vallania.sdk.flow;

import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.model.ComponentState;

public final class ApiResultForwarder implements ApiResultCallback {
    public final ComponentState result;

    public ApiResultForwarder(ComponentState state) {
        this.result = state;
    }

    @Override
    public void onApiResult(Object result) {
        ComponentState state = this.result;
        if (state.resultHandler != null) {
            state.resultHandler.handleResult(state.resultKey, result);
        }

    }
}
