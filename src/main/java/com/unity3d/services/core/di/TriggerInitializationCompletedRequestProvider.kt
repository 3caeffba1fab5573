/*
 * Builds the Android trigger for the initialization-completed request from four parts: the request
 * builder, the request policy registered as init_req, the gateway client and the diagnostic event
 * sender. All four are resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class TriggerInitializationCompletedRequestProvider(
    private val registry: ServicesRegistry
): () -> TriggerInitializationCompletedRequest {
    override fun invoke(): TriggerInitializationCompletedRequest {
        // This uses the same init_req policy key that InitializeBoldSDKProvider asks for. Both
        // therefore resolve their request policy through one registration.
        return AndroidTriggerInitializationCompletedRequest(
            getInitializationCompletedRequest = registry.resolveService(key = ServiceKey("", GetInitializationCompletedRequest::class)),
            requestPolicy = registry.resolveService(key = ServiceKey("init_req", GetRequestPolicy::class)),
            gatewayClient = registry.resolveService(key = ServiceKey("", GatewayClient::class)),
            sendDiagnosticEvent = registry.resolveService(key = ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
