// Stand-in for Unity Ads' com.unity3d.services.store.core.StoreEventListenerFactory: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.services.store.core;

import com.unity3d.services.store.StoreWebViewEventSender;

public class StoreEventListenerFactory {
    private final StoreWebViewEventSender storeWebViewEventSender;

    public StoreEventListenerFactory(StoreWebViewEventSender storeWebViewEventSender) {
        this.storeWebViewEventSender = storeWebViewEventSender;
    }
}
