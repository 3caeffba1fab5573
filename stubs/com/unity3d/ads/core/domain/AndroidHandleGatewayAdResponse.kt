// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

/**
 * Unlike the SDK class, this stub has no invoke method, so it never turns a gateway ad response
 * into a loaded ad player.
 */
class AndroidHandleGatewayAdResponse(
    private val adRepository: AdRepository,
    private val getWebViewContainerUseCase: AndroidGetWebViewContainerUseCase,
    private val getWebViewBridge: GetWebViewBridgeUseCase,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val handleInvocationsFromAdViewer: HandleInvocationsFromAdViewer,
    private val campaignRepository: CampaignRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val getOperativeEventApi: GetOperativeEventApi,
    private val getLatestWebViewConfiguration: GetLatestWebViewConfiguration,
    private val adPlayerScope: AdPlayerScope,
    private val getAdPlayer: GetAdPlayer,
    private val cacheWebViewAssets: CacheWebViewAssets,
) : HandleGatewayAdResponse
