// Stand-in for the Maticoo (Vallania) SDK's response-verify component: the end of the check told to the flow.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;
import com.vallania.sdk.flow.model.ComponentError;

public class AdResponseVerifyComponent {
    public void onVerifyFinished(MainThreadCallback callback, boolean valid, ComponentError error, FlowContext context) {
        if (valid) {
            callback.onComplete();
        } else {
            callback.onError(error != null ? error : ComponentError.create(ComponentError.SHOW_FAILED_AD_INVALID));
        }
    }
}
