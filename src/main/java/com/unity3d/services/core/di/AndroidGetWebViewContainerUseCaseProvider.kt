/*
 * Assembles the use case that provides WebView containers, wiring in the Context, the WebView
 * client, the sender for WebView client error diagnostics and two coroutine dispatchers, all
 * resolved from the registry on each call.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidGetWebViewContainerUseCaseProvider (
    private val registry: ServicesRegistry
) : () -> AndroidGetWebViewContainerUseCase {

    override operator fun invoke() : AndroidGetWebViewContainerUseCase {
        // Both dispatchers share the CoroutineDispatcher class and differ only by key name,
        // main_dispatcher then default_dispatcher, so swapping the two lines still compiles but
        // gives each parameter the other dispatcher.
        return AndroidGetWebViewContainerUseCase(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", AndroidWebViewClient::class)) as AndroidWebViewClient,
            registry.resolveService(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics,
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
