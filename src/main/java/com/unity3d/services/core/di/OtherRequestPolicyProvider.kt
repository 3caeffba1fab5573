/*
 * Builds GetOtherRequestPolicy from the registry's session repository and returns it as a
 * GetRequestPolicy. That is the type SendPrivacyUpdateRequestProvider asks for under the name
 * other_req.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class OtherRequestPolicyProvider(
    private val registry: ServicesRegistry
): () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy {
        return GetOtherRequestPolicy(
            sessionRepository = registry.resolveService(
                key = ServiceKey("", SessionRepository::class)
            )
        )
    }
}
