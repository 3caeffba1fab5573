package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides UniversalRequestDataSource
 */
internal class UniversalRequestDataSourceFactory(private val registry: ServicesRegistry) : Lambda<UniversalRequestDataSource>(0), Function0<UniversalRequestDataSource> {
    /**
     * Takes only the data store provider. Each call wraps the provider the registry returns in a
     * new UniversalRequestDataSource.
     */
    override fun invoke(): UniversalRequestDataSource = UniversalRequestDataSource(
        registry.resolveService(ServiceKey("", UniversalRequestDataStoreProvider::class)) as UniversalRequestDataStoreProvider
    )
}
