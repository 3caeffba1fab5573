/*
 * Builds CleanUpWhenOpportunityExpires on demand, handing it the coroutine dispatcher registered
 * under the name default_dispatcher in the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import kotlinx.coroutines.CoroutineDispatcher

internal class CleanUpWhenOpportunityExpiresFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<CleanUpWhenOpportunityExpires> {
    override fun invoke(): com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires {
        // Each invoke builds a fresh object, and the lookup result is cast to CoroutineDispatcher,
        // so a registration of another type throws ClassCastException here.
        return com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
