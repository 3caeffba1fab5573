// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.gatewayclient.GatewayClient

class AndroidTriggerInitializationCompletedRequest(
    private val getInitializationCompletedRequest: GetInitializationCompletedRequest,
    private val requestPolicy: GetRequestPolicy,
    private val gatewayClient: GatewayClient,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
) : TriggerInitializationCompletedRequest
