// Stand-in for Unity Ads' com.unity3d.services.ads.offerwall.OfferwallAdapterBridge: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.services.ads.offerwall;

import kotlinx.coroutines.CoroutineScope;

public class OfferwallAdapterBridge {
    private final CoroutineScope scope;

    public OfferwallAdapterBridge(CoroutineScope scope) {
        this.scope = scope;
    }
}
