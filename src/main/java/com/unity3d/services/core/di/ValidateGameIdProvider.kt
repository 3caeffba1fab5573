/*
 * Composes CommonValidateGameId from the GetGameId and SetGameId contracts, both resolved when
 * invoked, so it receives whatever implementations the registry holds rather than fixed classes.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId

internal class ValidateGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> ValidateGameId {
    override fun invoke(): ValidateGameId {
        return CommonValidateGameId(
            registry.resolveService(ServiceKey("", GetGameId::class)),
            registry.resolveService(ServiceKey("", SetGameId::class)),
        )
    }
}
