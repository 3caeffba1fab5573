// Stand-in for the Maticoo (Vallania) SDK's cache-verify component: a cached response found goes into the flow
// context and ends the step; none is an error.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;
import com.vallania.sdk.flow.model.ComponentError;

public class CacheVerifyComponent {
    public void onCacheResult(FlowContext context, Object result, MainThreadCallback callback) {
        if (result instanceof AdResponse) {
            context.put("adResponse", result);
            callback.onComplete();
        } else {
            callback.onError(ComponentError.create(ComponentError.LOAD_FAILED_NO_FILL));
        }
    }
}
