/*
 * Builds a StoreEventListenerFactory around the StoreWebViewEventSender found in the registry;
 * StoreWebViewEventSenderProvider in this package constructs that sender type from an
 * IEventSender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class StoreEventListenerFactoryProvider (
    private val registry: ServicesRegistry
) : () -> StoreEventListenerFactory {

    override operator fun invoke() : StoreEventListenerFactory {
        return StoreEventListenerFactory(
            registry.resolveService(ServiceKey("", StoreWebViewEventSender::class)) as StoreWebViewEventSender)
    }
}
