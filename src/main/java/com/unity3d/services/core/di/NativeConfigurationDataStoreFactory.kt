/*
 * Builds the DataStore of ByteStringStore for native configuration by passing the registry's
 * Context and io_dispatcher dispatcher to the two-argument nativeConfigurationDataStore on
 * UnityAdsModule. NativeConfigurationDataSourceFactory uses the one-argument overload of that
 * name, which takes a finished DataStore rather than these inputs.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class NativeConfigurationDataStoreFactory(
    private val module: com.unity3d.services.core.di.UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry,
) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // The Context is resolved first, then the dispatcher.
        return module.nativeConfigurationDataStore(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
