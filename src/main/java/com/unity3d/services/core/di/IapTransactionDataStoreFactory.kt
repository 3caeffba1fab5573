/*
 * Creates the DataStore of ByteStringStore for Iap transaction data by handing the registry's
 * Context and io_dispatcher dispatcher to iapTransactionDataStore on UnityAdsModule.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class IapTransactionDataStoreFactory(
    private val module: com.unity3d.services.core.di.UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry,
) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // Unlike the glinfo store, this one looks up no DataMigration, so the module method
        // receives only these two values.
        return module.iapTransactionDataStore(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
