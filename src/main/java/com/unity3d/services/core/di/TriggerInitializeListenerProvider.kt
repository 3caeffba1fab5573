/*
 * Builds TriggerInitializeListener with the dispatcher registered as main_dispatcher, which keeps
 * it apart from the default_dispatcher that InitializeBoldSDKProvider uses. The dispatcher is
 * looked up on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener

import kotlinx.coroutines.CoroutineDispatcher

internal class TriggerInitializeListenerProvider(
    private val registry: ServicesRegistry
): () -> TriggerInitializeListener {
    override fun invoke(): TriggerInitializeListener {
        return TriggerInitializeListener(
            mainDispatcher = registry.resolveService(
                key = ServiceKey(
                    "main_dispatcher", CoroutineDispatcher::class
                )
            )
        )
    }
}
