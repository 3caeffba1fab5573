/*
 * Builds the mediation data source over a JSON storage instance that the registry resolves under
 * the MEMORY qualifier.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides AndroidMediationDataSource backed by the in-memory JSON storage
 */
internal class AndroidMediationDataSourceFactory(private val registry: ServicesRegistry) : Lambda<MediationDataSource>(0), Function0<MediationDataSource> {
    /**
     * Only the MEMORY key is looked up, so a JsonStorage held under another qualifier is not used
     * here. A null result makes the cast throw.
     */
    override fun invoke(): MediationDataSource = AndroidMediationDataSource(
        registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)) as JsonStorage
    )
}
