/*
 * Creates OfferwallAdapterBridge with the CoroutineScope registered as offerwall_scope in the
 * services registry, rather than with a dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlinx.coroutines.CoroutineScope

internal class OfferwallAdapterBridgeFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<OfferwallAdapterBridge> {
    override fun invoke(): com.unity3d.services.ads.offerwall.OfferwallAdapterBridge {
        // The scope is resolved on each invoke and passed unchanged to the constructor.
        return com.unity3d.services.ads.offerwall.OfferwallAdapterBridge(
            registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class))
                    as kotlinx.coroutines.CoroutineScope
        )
    }
}
