/*
 * Supplies HandleDebugSettings with the Logger resolved from the services registry, building a new
 * instance on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleDebugSettings
import com.unity3d.ads.core.log.Logger

internal class HandleDebugSettingsFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<HandleDebugSettings> {
    override fun invoke(): com.unity3d.ads.core.domain.HandleDebugSettings {
        // Any failure to resolve or cast the Logger propagates out of invoke.
        return com.unity3d.ads.core.domain.HandleDebugSettings(
            registry.resolveService(ServiceKey("", Logger::class))
                    as com.unity3d.ads.core.log.Logger
        )
    }
}
