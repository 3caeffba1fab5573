/*
 * Creates an InitializeStateReset task on each call and passes it the ISDKDispatchers service from
 * the registry; an object of another type under that key makes the cast throw.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class InitializeStateResetProvider (
    private val registry: ServicesRegistry
) : () -> InitializeStateReset {

    override operator fun invoke() : InitializeStateReset {
        return InitializeStateReset(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers)
    }
}
