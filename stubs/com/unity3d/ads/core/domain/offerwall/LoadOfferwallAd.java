// Stand-in for Unity Ads' com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain.offerwall;

import com.unity3d.ads.core.data.manager.OfferwallManager;

public class LoadOfferwallAd {
    private final OfferwallManager offerwallManager;

    public LoadOfferwallAd(OfferwallManager offerwallManager) {
        this.offerwallManager = offerwallManager;
    }
}
