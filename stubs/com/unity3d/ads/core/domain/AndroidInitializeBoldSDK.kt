// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidInitializeBoldSDK: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.log.Logger
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

/**
 * This stub has no invoke method and never runs initialization, unlike the SDK class, which uses
 * these dependencies to send the gateway initialization request and handle its response.
 */
class AndroidInitializeBoldSDK(
    private val defaultDispatcher: CoroutineDispatcher,
    private val initializeOMSDK: InitializeOMSDK,
    private val getInitializationRequest: GetInitializationRequest,
    private val initializationRequestPolicy: GetRequestPolicy,
    private val cleanAssets: CleanAssets,
    private val handleGatewayInitializationResponse: HandleGatewayInitializationResponse,
    private val gatewayClient: GatewayClient,
    private val sessionRepository: SessionRepository,
    private val eventObservers: EventObservers,
    private val triggerInitializeListener: TriggerInitializeListener,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val diagnosticEventRepository: DiagnosticEventRepository,
    private val storageManager: StorageManager,
    private val configurationReader: ConfigurationReader,
    private val sdkPropertiesManager: SDKPropertiesManager,
    private val getGameId: GetGameId,
    private val logger: Logger,
    private val androidHandleFocusCounters: AndroidHandleFocusCounters,
) : InitializeBoldSDK
