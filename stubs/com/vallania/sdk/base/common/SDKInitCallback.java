// Stand-in for the Maticoo (Vallania) SDK's init callback.
package com.vallania.sdk.base.common;

import com.vallania.sdk.flow.model.ComponentError;

public interface SDKInitCallback {
    void onSuccess();

    void onError(ComponentError error);
}
