/*
 * Exposes CommonSetGameId as the SetGameId contract, built on the SessionRepository that is
 * resolved from the registry each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId

internal class SetGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> SetGameId {
    override fun invoke(): SetGameId {
        return CommonSetGameId(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
