/*
 * Relays each result to a callback held only through a WeakReference, so the callback can be
 * garbage-collected. Once the reference is cleared, results are dropped silently.
 */
package com.vallania.sdk.flow.api;

import java.lang.ref.WeakReference;

class StorageApiProvider$2 implements ApiResultCallback{
    public final StorageApiProvider provider;
    public final WeakReference reference;
    public StorageApiProvider$2(StorageApiProvider provider, WeakReference reference){
        this.provider = provider;
        this.reference = reference;
    }

    @Override
    public final void onResult(Object result) {
        // Because the WeakReference is raw, the cast fails if the referent is not an
        // ApiResultCallback.
        ApiResultCallback callback = (ApiResultCallback) reference.get();
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
