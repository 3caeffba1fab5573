// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import gatewayprotocol.v1.NativeConfigurationOuterClass.NativeConfiguration
import kotlinx.coroutines.CoroutineScope

class AndroidHandleGatewayInitializationResponse(
    private val transactionEventManager: TransactionEventManager,
    private val triggerInitializationCompletedRequest: TriggerInitializationCompletedRequest,
    private val sessionRepository: SessionRepository,
    private val initializationScope: CoroutineScope,
    private val handleDebugSettings: HandleDebugSettings,
    private val safeguardedInitializationPolicy: GetSafeguardedInitializationPolicy,
    private val nativeConfiguration: NativeConfiguration,
) : HandleGatewayInitializationResponse
