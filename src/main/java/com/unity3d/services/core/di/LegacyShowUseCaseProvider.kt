/*
 * Builds the LegacyShowUseCase from eight registry-resolved parts: the Show use case, the ad
 * repository, diagnostic event sending, the operative event API, initialization state, the session
 * repository, a callback invoker and the logger. All are looked up inside invoke, so each must be
 * registered before this provider is first called, and a new use case object is returned on every
 * call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.log.Logger

/**
 * Constructing the provider only stores the registry; every lookup waits until invoke.
 */
internal class LegacyShowUseCaseProvider(
    private val registry: ServicesRegistry
): () -> LegacyShowUseCase {
    override fun invoke(): LegacyShowUseCase {
        return LegacyShowUseCase(
            show = registry.resolveService(
                key = ServiceKey("", Show::class)
            ),
            adRepository = registry.resolveService(
                key = ServiceKey("", AdRepository::class)
            ),
            sendDiagnosticEvent = registry.resolveService(
                key = ServiceKey("", SendDiagnosticEvent::class)
            ),
            getOperativeEventApi = registry.resolveService(
                key = ServiceKey("", GetOperativeEventApi::class)
            ),
            getInitializationState = registry.resolveService(
                key = ServiceKey("", GetInitializationState::class)
            ),
            sessionRepository = registry.resolveService(
                key = ServiceKey("", SessionRepository::class)
            ),
            safeCallbackInvoke = registry.resolveService(
                key = ServiceKey("", SafeCallbackInvoke::class)
            ),
            logger = registry.resolveService(
                key = ServiceKey("", Logger::class)
            ),
        )
    }
}
