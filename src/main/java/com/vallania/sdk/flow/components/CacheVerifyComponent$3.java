/*
 * Callback that passes the result of a cached ad lookup, as a plain Object and unchanged, to
 * CacheVerifyComponent.onCacheResult.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;

class CacheVerifyComponent$3 implements ApiResultCallback {
    public final CacheVerifyComponent component;
    public final FlowContext context;
    public final MainThreadCallback callback;

    public CacheVerifyComponent$3(CacheVerifyComponent component, FlowContext context, MainThreadCallback callback) {
        this.component = component;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public final void onResult(Object adResponse) {
        VallaniaLog.logDuration(19);
        // The flow context and main-thread callback are the ones captured when the lookup began.
        component.onCacheResult(context, adResponse, callback);
    }

}
