/*
 * Creates a StoreMonitor on each call and hands it the StoreExceptionHandler resolved from the
 * registry; the cast throws if another type is registered under that key.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

internal class StoreMonitorProvider (
    private val registry: ServicesRegistry
) : () -> StoreMonitor {

    override operator fun invoke() : StoreMonitor {
        return StoreMonitor(
            registry.resolveService(ServiceKey("", StoreExceptionHandler::class)) as StoreExceptionHandler)
    }
}
