// Stand-in for Unity Ads' com.unity3d.ads.core.domain.HandleDebugSettings: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.log.Logger;

public class HandleDebugSettings {
    private final Logger logger;

    public HandleDebugSettings(Logger logger) {
        this.logger = logger;
    }
}
