/*
 * Builds a FocusRepository from the lifecycle flow and the dispatcher named "default_dispatcher",
 * both resolved only when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow
import kotlinx.coroutines.CoroutineDispatcher

internal class FocusRepositoryProvider(
    private val registry: ServicesRegistry,
) : () -> FocusRepository {
    override fun invoke(): FocusRepository {
        // The arguments are positional and must match FocusRepository's constructor, with the
        // lifecycle flow first and the dispatcher second.
        return FocusRepository(
            registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)),
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
        )
    }
}
