/*
 * Returns a CommonCoroutineTimer typed as CoroutineTimer, driven by the dispatcher registered
 * under the "default_dispatcher" name rather than any other CoroutineDispatcher in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher

internal class CoroutineTimerProvider(
    private val registry: ServicesRegistry,
) : () -> CoroutineTimer {
    override fun invoke(): CoroutineTimer {
        return CommonCoroutineTimer(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
        )
    }
}
