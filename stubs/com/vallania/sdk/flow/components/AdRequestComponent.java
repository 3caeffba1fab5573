// Stand-in for the Maticoo (Vallania) SDK's ad-request component: the request's start time, and the end of the step
// (the response in the flow context, or an error) told to the flow.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;
import com.vallania.sdk.flow.model.ComponentError;

public class AdRequestComponent {
    public long requestStartTime;

    public void handleAdSuccess(FlowContext context, MainThreadCallback callback) {
        callback.onComplete();
    }

    public void handleError(FlowContext context, ComponentError error, MainThreadCallback callback) {
        context.put("error", error);
        callback.onError(error);
    }
}
