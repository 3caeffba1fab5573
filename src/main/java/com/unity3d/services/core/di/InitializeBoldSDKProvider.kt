/*
 * Wires together the Android SDK initialization use case, which takes eighteen collaborators, from
 * dispatchers and request policies to repositories, the gateway client, logging and diagnostics.
 * Each collaborator is fetched from the ServicesRegistry inside invoke, in the order the arguments
 * are written, so every key must already be registered when this provider is first called. Two
 * keys carry names, default_dispatcher and init_req. Those names pick one registration among types
 * that this package also asks for under other names, such as main_dispatcher and other_req.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.log.Logger
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements a zero-argument function type so it can act as a factory. Constructing it only stores
 * the registry, and all lookups wait for invoke.
 */
internal class InitializeBoldSDKProvider(
    private val registry: ServicesRegistry
): () -> InitializeBoldSDK {
    override fun invoke(): InitializeBoldSDK {
        // HandleGatewayInitializationResponseProvider and TriggerInitializeListenerProvider build
        // two of these argument types. If those are the registered factories, resolving them here
        // also pulls in the init_scope coroutine scope and the main_dispatcher dispatcher.
        return AndroidInitializeBoldSDK(
            defaultDispatcher = registry.resolveService(
                key = ServiceKey(
                    "default_dispatcher", CoroutineDispatcher::class
                )
            ),
            initializeOMSDK = registry.resolveService(
                key = ServiceKey("", InitializeOMSDK::class)
            ),
            getInitializationRequest = registry.resolveService(
                key = ServiceKey("", GetInitializationRequest::class)
            ),
            initializationRequestPolicy = registry.resolveService(
                key = ServiceKey("init_req", GetRequestPolicy::class)
            ),
            cleanAssets = registry.resolveService(
                key = ServiceKey("", CleanAssets::class)
            ),
            handleGatewayInitializationResponse = registry.resolveService(
                key = ServiceKey("", HandleGatewayInitializationResponse::class)
            ),
            gatewayClient = registry.resolveService(
                key = ServiceKey("", GatewayClient::class)
            ),
            sessionRepository = registry.resolveService(key = ServiceKey("", SessionRepository::class)),
            eventObservers = registry.resolveService(key = ServiceKey("", EventObservers::class)),
            triggerInitializeListener = registry.resolveService(key = ServiceKey("", TriggerInitializeListener::class)),
            sendDiagnosticEvent = registry.resolveService(key = ServiceKey("", SendDiagnosticEvent::class)),
            diagnosticEventRepository = registry.resolveService(key = ServiceKey("", DiagnosticEventRepository::class)),
            storageManager = registry.resolveService(key = ServiceKey("", StorageManager::class)),
            configurationReader = registry.resolveService(key = ServiceKey("", ConfigurationReader::class)),
            sdkPropertiesManager = registry.resolveService(key = ServiceKey("", SDKPropertiesManager::class)),
            getGameId = registry.resolveService(key = ServiceKey("", GetGameId::class)),
            logger = registry.resolveService(key = ServiceKey("", Logger::class)),
            androidHandleFocusCounters = registry.resolveService(key = ServiceKey("", AndroidHandleFocusCounters::class))
        )
    }
}
