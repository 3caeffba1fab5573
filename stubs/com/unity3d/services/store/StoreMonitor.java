// Stand-in for Unity Ads' com.unity3d.services.store.StoreMonitor: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.services.store;

import com.unity3d.services.store.core.StoreExceptionHandler;

public class StoreMonitor {
    private final StoreExceptionHandler storeExceptionHandler;

    public StoreMonitor(StoreExceptionHandler storeExceptionHandler) {
        this.storeExceptionHandler = storeExceptionHandler;
    }
}
