/*
 * Assembles AndroidHandleFocusCounters from four registry lookups: the session and focus
 * repositories, the AndroidGetIsAdActivity check and the default_dispatcher coroutine dispatcher.
 * The constructor arguments are positional, so the lookups here must follow the parameter order of
 * AndroidHandleFocusCounters.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import kotlinx.coroutines.CoroutineDispatcher

internal class HandleFocusCountersFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<AndroidHandleFocusCounters> {
    override fun invoke(): com.unity3d.ads.core.domain.AndroidHandleFocusCounters {
        // The lookups run top to bottom as the arguments are evaluated. If one throws, the later
        // ones are never attempted and no instance is built.
        return com.unity3d.ads.core.domain.AndroidHandleFocusCounters(
            registry.resolveService(ServiceKey("", SessionRepository::class))
                    as com.unity3d.ads.core.data.repository.SessionRepository,
            registry.resolveService(ServiceKey("", FocusRepository::class))
                    as com.unity3d.ads.core.data.repository.FocusRepository,
            registry.resolveService(ServiceKey("", AndroidGetIsAdActivity::class))
                    as com.unity3d.ads.core.domain.AndroidGetIsAdActivity,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
                    as kotlinx.coroutines.CoroutineDispatcher
        )
    }
}
