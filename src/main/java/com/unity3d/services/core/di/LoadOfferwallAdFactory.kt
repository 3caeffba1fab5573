/*
 * Builds LoadOfferwallAd around the OfferwallManager resolved from the services registry, the same
 * dependency that GetIsOfferwallAdReadyFactory passes to its use case.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd

internal class LoadOfferwallAdFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<LoadOfferwallAd> {
    override fun invoke(): com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd {
        // A new use case is created on each invoke, and the manager cast fails if the registry
        // returns another type.
        return com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd(
            registry.resolveService(ServiceKey("", OfferwallManager::class))
                    as com.unity3d.ads.core.data.manager.OfferwallManager
        )
    }
}
