/*
 * Builds a CommonShouldAllowInitialization from five registry lookups: the alternative flow
 * reader, the game ID and test mode change check, the getter and setter for initialization state,
 * and game ID validation. The result is typed as ShouldAllowInitialization.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

internal class ShouldAllowInitializationProvider(
    private val registry: ServicesRegistry,
) : () -> ShouldAllowInitialization {
    override fun invoke(): ShouldAllowInitialization {
        // CheckForGameIdAndTestModeChanges and ValidateGameId are fetched through the registry
        // rather than constructed here, so this provider does not depend on how they are built.
        return CommonShouldAllowInitialization(
            registry.resolveService(ServiceKey("", AlternativeFlowReader::class)),
            registry.resolveService(ServiceKey("", CheckForGameIdAndTestModeChanges::class)),
            registry.resolveService(ServiceKey("", GetInitializationState::class)),
            registry.resolveService(ServiceKey("", SetInitializationState::class)),
            registry.resolveService(ServiceKey("", ValidateGameId::class)),
        )
    }
}
