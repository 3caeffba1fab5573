/*
 * Container callback for the end card screen that forwards each API call to ApiRegistry with the
 * captured flow context. With a null context the call is dropped and apiCallback is never invoked.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.api.ApiRegistry;
import com.vallania.sdk.flow.callback.FullscreenApiCallback;
import com.vallania.sdk.flow.context.FlowContext;

class EndCardComponent2$1 implements BaseFullscreenContainer.ContainerCallback {
    public final FlowContext context;

    public EndCardComponent2$1(FlowContext flowContext) {
        context = flowContext;
    }
    @Override
    public final void onApiCall(ApiCallConfig apiCallConfig, FullscreenApiCallback apiCallback) {
        if (context == null) {
            return;
        }
        ApiRegistry.INSTANCE.invoke(apiCallConfig, context, apiCallback);
    }
}
