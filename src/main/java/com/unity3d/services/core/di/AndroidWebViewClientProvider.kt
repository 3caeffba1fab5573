/*
 * Creates an AndroidWebViewClient from the cached-asset lookup and the diagnostic event sender
 * held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class AndroidWebViewClientProvider (
    private val registry: ServicesRegistry
) : () -> AndroidWebViewClient {

    override operator fun invoke() : AndroidWebViewClient {
        // A new client is built on every call.
        return AndroidWebViewClient(
            registry.resolveService(ServiceKey("", GetCachedAsset::class)) as GetCachedAsset,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
