/*
 * Builds the operative-event request policy, whose only dependency is the session repository from
 * the registry. It is returned as GetRequestPolicy, the interface that the other policies in this
 * package also implement.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class OperativeEventRequestPolicyProvider(
    private val registry: ServicesRegistry
): () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy {
        return GetOperativeEventRequestPolicy(
            sessionRepository = registry.resolveService(
                key = ServiceKey("", SessionRepository::class)
            )
        )
    }
}
