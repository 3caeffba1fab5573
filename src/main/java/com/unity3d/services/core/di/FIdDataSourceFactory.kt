/*
 * Produces an FIdDataSource by wrapping an AndroidFIdDataSource, built from the registry's
 * Context, in a CachedFIdDataSource that also receives the io_dispatcher coroutine dispatcher.
 * Callers see only the FIdDataSource type, so the caching layer stays behind that type.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.FIdDataSource
import kotlinx.coroutines.CoroutineDispatcher

internal class FIdDataSourceFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<FIdDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.FIdDataSource {
        // Kotlin evaluates arguments left to right, so the dispatcher is resolved before the
        // Context.
        return com.unity3d.ads.core.data.datasource.CachedFIdDataSource(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher,
            com.unity3d.ads.core.data.datasource.AndroidFIdDataSource(
                registry.resolveService(ServiceKey("", Context::class))
                        as android.content.Context
            )
        )
    }
}
