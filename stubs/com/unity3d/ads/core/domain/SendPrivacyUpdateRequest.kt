// Stand-in for Unity Ads' com.unity3d.ads.core.domain.SendPrivacyUpdateRequest: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.gatewayclient.GatewayClient

class SendPrivacyUpdateRequest(
    private val getPrivacyUpdatePrivacyUpdateRequest: GetPrivacyUpdateRequest,
    private val requestPolicy: GetRequestPolicy,
    private val gatewayClient: GatewayClient,
)
