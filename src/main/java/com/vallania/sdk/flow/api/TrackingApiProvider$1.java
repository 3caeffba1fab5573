/*
 * Logs each result under its label, then forwards the result to a callback held through a
 * WeakReference, if that callback is still reachable.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.lang.ref.WeakReference;

class TrackingApiProvider$1 implements ApiResultCallback {
    public final String label;
    public final WeakReference callbackRef;
    public TrackingApiProvider$1(String label, WeakReference callbackRef){
        this.label = label;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void onResult(Object result) {
        // The log line is written even when the callback has been collected; the concatenation
        // prints a null result as "null".
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
            "TrackingApiProvider execute: " + label + "   result = " + result);
        ApiResultCallback callback = (ApiResultCallback) callbackRef.get();
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
