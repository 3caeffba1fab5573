/*
 * Assembles the Android handler for gateway ad responses by resolving twelve collaborators from
 * the registry and passing them to AndroidHandleGatewayAdResponse, which is returned as the
 * HandleGatewayAdResponse interface. Every dependency, from repositories and web view use cases to
 * the ad player scope and asset caching, is looked up when invoke runs, so each one must be
 * resolvable at that point. A new handler is constructed on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

/**
 * Holds only the registry, so it can be created before any of the twelve dependencies are
 * registered, because they are needed only once invoke is called.
 */
internal class HandleGatewayAdResponseProvider(
    private val registry: ServicesRegistry,
) : () -> HandleGatewayAdResponse {
    override fun invoke(): HandleGatewayAdResponse {
        // Each key names the class of the dependency it fetches, and the lookups are positional,
        // so a new parameter needs its lookup added at the matching position in the constructor's
        // order.
        return AndroidHandleGatewayAdResponse(
            registry.resolveService(ServiceKey("", AdRepository::class)),
            registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)),
            registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)),
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", HandleInvocationsFromAdViewer::class)),
            registry.resolveService(ServiceKey("", CampaignRepository::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("", GetOperativeEventApi::class)),
            registry.resolveService(ServiceKey("", GetLatestWebViewConfiguration::class)),
            registry.resolveService(ServiceKey("", AdPlayerScope::class)),
            registry.resolveService(ServiceKey("", GetAdPlayer::class)),
            registry.resolveService(ServiceKey("", CacheWebViewAssets::class)),
        )
    }
}
