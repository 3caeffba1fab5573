/*
 * Verification callback that tells AdResponseVerifyComponent the check passed as soon as any
 * result arrives.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;

class AdResponseVerifyComponent$1 implements ApiResultCallback {

    public final AdResponseVerifyComponent component;
    public final MainThreadCallback callback;
    public final FlowContext context;

    public AdResponseVerifyComponent$1(AdResponseVerifyComponent component, MainThreadCallback callback, FlowContext context) {
        this.component = component;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onResult(Object result) {
        //Success verify
        VallaniaLog.logDuration(34);
        // The result object is not inspected. onVerifyFinished gets true and a null third
        // argument, and the flow continues on the given callback.
        component.onVerifyFinished(callback, true, null, context);
    }

}
