package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        // DataStore::class carries no type argument, so only the "privacy_fsm.pb" name tells this
        // store apart from other DataStore registrations.
        return module.privacyFsmDataStore(
            registry.resolveService(
                ServiceKey("privacy_fsm.pb", DataStore::class)
            )
        )
    }
}
