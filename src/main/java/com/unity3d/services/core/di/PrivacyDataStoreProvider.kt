/*
 * Creates the privacy DataStore of ByteStringStore by calling module.privacyDataStore with the
 * Context and the dispatcher named io_dispatcher, both taken from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class PrivacyDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStoreOuterClass.ByteStringStore> {

    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // This overload takes a Context and a dispatcher, unlike the one
        // ByteStringDataSourceProvider calls with a DataStore.
        return module.privacyDataStore(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
