// Stand-in for Unity Ads' com.unity3d.ads.core.data.manager.AndroidOfferwallManager: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.manager;

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge;

public class AndroidOfferwallManager implements OfferwallManager {
    private final OfferwallAdapterBridge offerwallAdapterBridge;

    public AndroidOfferwallManager(OfferwallAdapterBridge offerwallAdapterBridge) {
        this.offerwallAdapterBridge = offerwallAdapterBridge;
    }
}
