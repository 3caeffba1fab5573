/*
 * Turns the DataStore registered under glinfo.pb into a ByteStringDataSource by delegating to the
 * single-argument glInfoDataStore on UnityAdsModule.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class GlInfoDataSourceFactory(
    private val module: com.unity3d.services.core.di.UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry,
) : Function0<ByteStringDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.ByteStringDataSource {
        // The cast checks only the DataStore class at runtime, because its ByteStringStore type
        // argument is erased.
        return module.glInfoDataStore(
            registry.resolveService(ServiceKey("glinfo.pb", DataStore::class))
                    as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
