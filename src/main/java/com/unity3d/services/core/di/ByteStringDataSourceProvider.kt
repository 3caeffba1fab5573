package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ByteStringDataSourceProvider (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    /**
     * The cast checks only DataStore. Its element type is erased at runtime, so a store of another
     * type fails later, on first use.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() : ByteStringDataSource {
        // Takes the store registered under "privacy.pb" rather than building a new one.
        return module.privacyDataStore(registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>)
    }
}
