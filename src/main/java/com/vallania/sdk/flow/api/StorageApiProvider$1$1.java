/*
 * Forwards a result to the callback that its StorageApiProvider$1 owner holds through a weak
 * reference. It falls back to the owner's callback field only when that reference has been
 * cleared.
 */
package com.vallania.sdk.flow.api;

class StorageApiProvider$1$1 implements ApiResultCallback{
    public final StorageApiProvider$1 owner;

    public StorageApiProvider$1$1(StorageApiProvider$1 owner){
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        if (this.owner.callbackReference.get() != null) {
            // The reference is read a second time and may have been cleared since the first read;
            // in that case nothing is called and there is no fallback.
            ApiResultCallback callback = owner.callbackReference.get();
            if (callback != null) {
                callback.onResult(result);
            }
        } else if (owner.callback != null) {
            owner.callback.onResult(result);
        }
    }
}
