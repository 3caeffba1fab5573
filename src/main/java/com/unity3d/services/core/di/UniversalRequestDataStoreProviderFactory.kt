/*
 * Creates UniversalRequestDataStoreProvider from the registry's Android Context and its
 * io_dispatcher coroutine dispatcher, the same pair that the Iap transaction and native
 * configuration stores receive.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import kotlinx.coroutines.CoroutineDispatcher

internal class UniversalRequestDataStoreProviderFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<UniversalRequestDataStoreProvider> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider {
        // The Context is resolved before the dispatcher, and each invoke builds a new provider.
        return com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
