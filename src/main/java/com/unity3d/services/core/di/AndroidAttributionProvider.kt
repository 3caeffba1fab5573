/*
 * Supplies an AndroidAttribution built from the Context, the SDK dispatchers and the session
 * repository, looking all three up in the registry each time it is invoked.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class AndroidAttributionProvider (
    private val registry: ServicesRegistry
) : () -> AndroidAttribution {

    override operator fun invoke() : AndroidAttribution {
        // Kotlin evaluates arguments left to right, so the lookups run in constructor parameter
        // order, and a mismatched type makes its cast throw ClassCastException.
        return AndroidAttribution(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
