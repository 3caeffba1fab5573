// Stand-in for a callback holder of the Maticoo (Vallania) SDK's storage API provider (its first anonymous class):
// the caller's callback, held weakly, or strongly when there is no weak one.
package com.vallania.sdk.flow.api;

import java.lang.ref.WeakReference;

class StorageApiProvider$1 {
    public final WeakReference<ApiResultCallback> callbackReference;
    public final ApiResultCallback callback;

    StorageApiProvider$1(WeakReference<ApiResultCallback> callbackReference, ApiResultCallback callback) {
        this.callbackReference = callbackReference;
        this.callback = callback;
    }
}
