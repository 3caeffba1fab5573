/*
 * Creates the InitializeStateNetworkError task on each invoke and passes it the ISDKDispatchers
 * instance from the registry, which must already be registered when this is called.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

internal class InitializeStateNetworkErrorProvider(
    private val registry: ServicesRegistry,
) : () -> InitializeStateNetworkError {
    override fun invoke(): InitializeStateNetworkError {
        return InitializeStateNetworkError(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        )
    }
}
