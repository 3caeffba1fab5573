/*
 * Builds an AdPlayerScope on demand from two registry services: the dispatcher named
 * default_dispatcher and the exception handler named sdk.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

internal class AdPlayerScopeProvider (
    private val registry: ServicesRegistry
) : () -> AdPlayerScope {

    override operator fun invoke() : AdPlayerScope {
        // A new scope is made on every call, and a wrong type under either key makes its cast
        // throw.
        return AdPlayerScope(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler)
    }
}
