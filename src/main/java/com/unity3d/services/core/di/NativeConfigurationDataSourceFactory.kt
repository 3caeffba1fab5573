/*
 * Wraps the DataStore registered under native_configuration.pb as a ByteStringDataSource by
 * calling the one-argument nativeConfigurationDataStore on UnityAdsModule.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class NativeConfigurationDataSourceFactory(
    private val module: com.unity3d.services.core.di.UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry,
) : Function0<ByteStringDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.ByteStringDataSource {
        // This cast checks only the DataStore class. The ByteStringStore type argument is erased
        // at runtime, so it is not verified here.
        return module.nativeConfigurationDataStore(
            registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class))
                    as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
