/*
 * Wires LegacyLoadUseCase with nine dependencies covering loading, initialization state and
 * waiting, the session and ad repositories, callback invocation, opportunity cleanup, diagnostics
 * and logging. All of them are resolved from the registry only when invoke runs, and a new use
 * case is constructed on every call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.log.Logger

internal class LegacyLoadUseCaseProvider(
    private val registry: ServicesRegistry,
) : () -> LegacyLoadUseCase {
    override fun invoke(): LegacyLoadUseCase {
        // The arguments follow the positional order of LegacyLoadUseCase's constructor, so a new
        // dependency must be inserted at its matching position here.
        return LegacyLoadUseCase(
            registry.resolveService(ServiceKey("", Load::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("", GetInitializationState::class)),
            registry.resolveService(ServiceKey("", AwaitInitialization::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", AdRepository::class)),
            registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)),
            registry.resolveService(ServiceKey("", CleanUpWhenOpportunityExpires::class)),
            registry.resolveService(ServiceKey("", Logger::class)),
        )
    }
}
