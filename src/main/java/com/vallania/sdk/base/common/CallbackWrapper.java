/*
 * Forwards each API result unchanged to the delegate callback given at construction.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.flow.api.ApiResultCallback;

/**
 * 回调包装器，将结果转发给被包装的回调
 */
public final class CallbackWrapper implements ApiResultCallback {
    public final ApiResultCallback delegate;

    public CallbackWrapper(ApiResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onApiResult(Object result) {
        delegate.onApiResult(result);
    }
}
