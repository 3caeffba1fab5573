/*
 * Builds OrientationRepository from the registry's AndroidGetLifecycleFlow and its
 * default_dispatcher coroutine dispatcher, resolving both each time it is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import kotlinx.coroutines.CoroutineDispatcher

internal class OrientationRepositoryFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<OrientationRepository> {
    override fun invoke(): com.unity3d.ads.core.data.repository.OrientationRepository {
        // The lifecycle flow is looked up before the dispatcher. A failed lookup or cast on either
        // one stops construction before the repository exists.
        return com.unity3d.ads.core.data.repository.OrientationRepository(
            registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class))
                    as com.unity3d.ads.core.domain.AndroidGetLifecycleFlow,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
