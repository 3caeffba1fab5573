// Stand-in for Unity Ads' com.unity3d.services.store.StoreWebViewEventSender: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.services.store;

import com.unity3d.services.core.webview.bridge.IEventSender;

public class StoreWebViewEventSender {
    private final IEventSender iEventSender;

    public StoreWebViewEventSender(IEventSender iEventSender) {
        this.iEventSender = iEventSender;
    }
}
