/*
 * Builds the developer consent repository on demand, taking its only input, the developer consent
 * data source, from the services registry by class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides AndroidDeveloperConsentRepository
 */
internal class AndroidDeveloperConsentRepositoryFactory(private val registry: ServicesRegistry) : Lambda<DeveloperConsentRepository>(0), Function0<DeveloperConsentRepository> {
    /**
     * The registry result is cast to the data source type, so a null or different object throws
     * here instead of reaching the repository. Each call returns a fresh repository.
     */
    override fun invoke(): DeveloperConsentRepository = AndroidDeveloperConsentRepository(
        registry.resolveService(ServiceKey("", DeveloperConsentDataSource::class)) as DeveloperConsentDataSource
    )
}
