/*
 * Builds SendPrivacyUpdateRequest from three registry lookups: the privacy update request builder,
 * the request policy registered as other_req and the gateway client.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class SendPrivacyUpdateRequestProvider(
    private val registry: ServicesRegistry
): () -> SendPrivacyUpdateRequest {
    override fun invoke(): SendPrivacyUpdateRequest {
        // The initialization providers ask for the same GetRequestPolicy type under init_req, so
        // the key name alone decides which policy governs the privacy update send.
        return SendPrivacyUpdateRequest(
            getPrivacyUpdatePrivacyUpdateRequest = registry.resolveService(
                key = ServiceKey("", GetPrivacyUpdateRequest::class)
            ),
            requestPolicy = registry.resolveService(
                key = ServiceKey("other_req", GetRequestPolicy::class)
            ),
            gatewayClient = registry.resolveService(
                key = ServiceKey("", GatewayClient::class)
            ),
        )
    }
}
