/*
 * Builds GetPrivacyUpdateRequest by resolving a GetUniversalRequestForPayLoad and passing it as
 * the universalRequestDataSource argument. The parameter name and the resolved type differ.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class PrivacyUpdateRequestProvider(
    private val registry: ServicesRegistry
): () -> GetPrivacyUpdateRequest {
    override fun invoke(): GetPrivacyUpdateRequest {
        return GetPrivacyUpdateRequest(
            universalRequestDataSource = registry.resolveService(
                key = ServiceKey("", GetUniversalRequestForPayLoad::class)
            )
        )
    }
}
