/*
 * Supplies GetAsyncHeaderBiddingToken as CommonInitAwaitingGetHeaderBiddingToken, built from the
 * GetHeaderBiddingToken service together with services for initialization state, waiting on
 * initialization, session data, guarded callback invocation, diagnostics and logging.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.log.Logger

internal class GetAsyncHeaderBiddingTokenProvider (
    private val registry: ServicesRegistry
) : () -> GetAsyncHeaderBiddingToken {

    override operator fun invoke() : GetAsyncHeaderBiddingToken {
        // Both GetInitializationState and AwaitInitialization are resolved here, and
        // AwaitInitializationProvider in this package is one source of an AwaitInitialization,
        // building CommonAwaitInitialization over the session repository.
        return CommonInitAwaitingGetHeaderBiddingToken(
            registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class)) as GetHeaderBiddingToken,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke,
            registry.resolveService(ServiceKey("", Logger::class)) as Logger)
    }
}
