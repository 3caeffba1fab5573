/*
 * Supplies the OfferwallManager as an AndroidOfferwallManager built on the OfferwallAdapterBridge
 * from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class OfferwallManagerFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<OfferwallManager> {
    override fun invoke(): com.unity3d.ads.core.data.manager.OfferwallManager {
        // Callers get only the OfferwallManager type, and the two offerwall use case factories
        // here resolve the manager by that type.
        return com.unity3d.ads.core.data.manager.AndroidOfferwallManager(
            registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class))
                    as com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
        )
    }
}
