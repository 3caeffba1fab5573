/*
 * Produces ByteStringDataSource objects by handing a DataStore, fetched from the registry by name,
 * to a UnityAdsModule factory method. The outer provider uses the store named privacy.pb with
 * privacyDataStore, and the nested class uses privacyFsmDataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ByteStringDataSourceProvider (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    /**
     * Generic erasure keeps the cast from checking the ByteStringStore type argument at runtime,
     * so only the DataStore class is verified and the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() : ByteStringDataSource {
        return module.privacyDataStore(registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>)
    }

    /**
     * The same provider over the store registered under "privacy_fsm.pb", the one
     * PrivacyFsmDataStoreProvider builds.
     */
    internal class ByteStringDataSourceProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry,
    ) : () -> ByteStringDataSource {
        override fun invoke(): ByteStringDataSource {
            return module.privacyFsmDataStore(
                registry.resolveService(
                    ServiceKey("privacy_fsm.pb", DataStore::class)
                )
            )
        }
    }
}
