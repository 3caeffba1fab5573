/*
 * Exposes CommonGetGameId as the GetGameId contract, built on the SessionRepository that the
 * registry returns each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId

internal class GetGameIdProvider(
    private val registry: ServicesRegistry,
) : () -> GetGameId {
    override fun invoke(): GetGameId {
        return CommonGetGameId(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
