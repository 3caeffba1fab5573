/*
 * Binds the AwaitInitialization type to its CommonAwaitInitialization implementation, giving it
 * the session repository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

internal class AwaitInitializationProvider (
    private val registry: ServicesRegistry
) : () -> AwaitInitialization {

    override operator fun invoke() : AwaitInitialization {
        // Callers see only the interface type, so a different implementation would change only
        // this line.
        return CommonAwaitInitialization(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
