/*
 * Forwards each result to a strongly held callback, and ignores results when that callback is
 * null.
 */
package com.vallania.sdk.flow.api;

class TrackingApiProvider$2 implements ApiResultCallback{
    public final ApiResultCallback callback;

    public TrackingApiProvider$2(ApiResultCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
