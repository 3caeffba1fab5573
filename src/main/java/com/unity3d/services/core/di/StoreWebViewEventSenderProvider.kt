/*
 * Wraps the registry's IEventSender in a new StoreWebViewEventSender; the parameter is typed as
 * the interface, so any implementation registered under that class fits.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class StoreWebViewEventSenderProvider (
    private val registry: ServicesRegistry
) : () -> StoreWebViewEventSender {

    override operator fun invoke() : StoreWebViewEventSender {
        return StoreWebViewEventSender(
            registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender)
    }
}
