/*
 * Builds the campaign repository as a zero-argument function whose single dependency, the
 * shared-data timestamps use case, comes from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides AndroidCampaignRepository
 */
internal class AndroidCampaignRepositoryFactory(private val registry: ServicesRegistry) : Lambda<CampaignRepository>(0), Function0<CampaignRepository> {
    /**
     * Every call constructs a new repository, and a null or mistyped registry result makes the
     * cast throw before construction.
     */
    override fun invoke(): CampaignRepository = AndroidCampaignRepository(
        registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps
    )
}
