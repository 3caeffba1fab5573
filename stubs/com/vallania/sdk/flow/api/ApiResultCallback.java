// Stand-in for the Maticoo (Vallania) SDK's API result callback.
package com.vallania.sdk.flow.api;

/**
 * The SDK's pieces name the one method onResult or onApiResult: an implementation writes one of them and a call
 * of the other reaches it.
 */
public interface ApiResultCallback {
    default void onResult(Object result) {
        onApiResult(result);
    }

    default void onApiResult(Object result) {
        onResult(result);
    }
}
