/*
 * Supplies the CheckForGameIdAndTestModeChanges contract through its common implementation, wired
 * with GetGameId and SendDiagnosticEvent that are looked up from the registry on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CheckForGameIdAndTestModeChangesProvider(
    private val registry: ServicesRegistry,
) : () -> CheckForGameIdAndTestModeChanges {
    override fun invoke(): CheckForGameIdAndTestModeChanges {
        // Callers see only the interface type, and the two arguments are positional, so they must
        // follow the order of CommonCheckForGameIdAndTestModeChanges' constructor.
        return CommonCheckForGameIdAndTestModeChanges(
            registry.resolveService(ServiceKey("", GetGameId::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
