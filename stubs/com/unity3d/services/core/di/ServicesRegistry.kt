// Stand-in for Unity Ads' com.unity3d.services.core.di.ServicesRegistry: the SDK's service registry, from which the DI
// providers (com/unity3d/services/core/di) resolve their dependencies by ServiceKey.
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()

    /** Registers a service under the key; a lazy one is built on its first resolve. */
    fun <T> registerService(key: ServiceKey, instance: Lazy<T>) {
        services[key] = instance
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T {
        val service = services[key] ?: throw IllegalStateException("No service registered for $key")
        return service.value as T
    }
}
