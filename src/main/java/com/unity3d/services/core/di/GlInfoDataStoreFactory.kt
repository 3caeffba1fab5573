/*
 * Builds the DataStore of ByteStringStore for the glinfo data. It resolves the registry's Context,
 * its io_dispatcher dispatcher and the DataMigration registered as glinfo, then passes all three
 * to the three-argument glInfoDataStore on UnityAdsModule. GlInfoDataSourceFactory uses the
 * single-argument overload of the same name, which takes a finished DataStore instead.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class GlInfoDataStoreFactory(
    private val module: com.unity3d.services.core.di.UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry,
) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // The generic casts here check only the DataStore and DataMigration classes, because their
        // type arguments are erased.
        return module.glInfoDataStore(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher,
            registry.resolveService(ServiceKey("glinfo", DataMigration::class))
                    as androidx.datastore.core.DataMigration<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
