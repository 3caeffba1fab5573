/*
 * Creates GetIsOfferwallAdReady from the OfferwallManager resolved from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady

internal class GetIsOfferwallAdReadyFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<GetIsOfferwallAdReady> {
    override fun invoke(): com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady {
        // The lookup runs on every invoke, so the new object holds whatever OfferwallManager the
        // registry yields at that moment, and a result of another type fails the cast.
        return com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady(
            registry.resolveService(ServiceKey("", OfferwallManager::class))
                    as com.unity3d.ads.core.data.manager.OfferwallManager
        )
    }
}
