/*
 * Forwards a click result to a callback held only weakly, then logs the milliseconds elapsed since
 * the stored start time.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.lang.ref.WeakReference;

class ClickHandlerApiProvider$1 implements ApiResultCallback {
    public final WeakReference callbackRef;
    public final long startTime;

    public ClickHandlerApiProvider$1(WeakReference callbackRef, long startTime) {
        this.callbackRef = callbackRef;
        this.startTime = startTime;
    }

    @Override
    public void onApiResult(Object result) {
        // If the callback has been garbage collected, the result is dropped but the cost is still
        // logged.
        ApiResultCallback callback = (ApiResultCallback)this.callbackRef.get();
        if (callback != null) {
            callback.onApiResult(result);
        }

        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handle click finished, cost = " + (System.currentTimeMillis() - this.startTime));
    }
}
