/*
 * Builds an AndroidGetIsAdActivity on each invoke, taking the SessionRepository from the registry
 * at call time rather than when the provider is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity

internal class AndroidGetIsAdActivityProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidGetIsAdActivity {
    override fun invoke(): AndroidGetIsAdActivity {
        return AndroidGetIsAdActivity(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
