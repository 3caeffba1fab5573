/*
 * Assembles the Android handler for the gateway initialization response from seven collaborators,
 * making one resolveService call per constructor argument. The provider is itself a zero-argument
 * function, so nothing is resolved until invoke runs, and every key it asks for must be registered
 * by then.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.GetSafeguardedInitializationPolicy
import com.unity3d.ads.core.domain.HandleDebugSettings
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

import gatewayprotocol.v1.NativeConfigurationOuterClass

import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseProvider(
    private val registry: ServicesRegistry
): () -> HandleGatewayInitializationResponse {
    override fun invoke(): HandleGatewayInitializationResponse {
        // The coroutine scope is looked up under the name init_scope, which selects that scope
        // over any other CoroutineScope registered under a different name. Kotlin evaluates these
        // named arguments in the written order, so the lookups happen top to bottom.
        return AndroidHandleGatewayInitializationResponse(
            transactionEventManager = registry.resolveService(
                key = ServiceKey("", TransactionEventManager::class)
            ),
            triggerInitializationCompletedRequest = registry.resolveService(
                key = ServiceKey("", TriggerInitializationCompletedRequest::class)
            ),
            sessionRepository = registry.resolveService(
                key = ServiceKey("", SessionRepository::class)
            ),
            initializationScope = registry.resolveService(
                key = ServiceKey("init_scope", CoroutineScope::class)
            ),
            handleDebugSettings = registry.resolveService(
                key = ServiceKey("", HandleDebugSettings::class)
            ),
            safeguardedInitializationPolicy = registry.resolveService(
                key = ServiceKey("", GetSafeguardedInitializationPolicy::class)
            ),
            nativeConfiguration = registry.resolveService(
                key = ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)
            )
        )
    }
}
