// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.log.Logger;

/**
 * Only stores its seven dependencies; unlike the Unity Ads class, it has no operation that waits
 * for initialization and then hands a header bidding token to a callback.
 */
public class CommonInitAwaitingGetHeaderBiddingToken implements GetAsyncHeaderBiddingToken {
    private final GetHeaderBiddingToken getHeaderBiddingToken;
    private final SendDiagnosticEvent sendDiagnosticEvent;
    private final GetInitializationState getInitializationState;
    private final AwaitInitialization awaitInitialization;
    private final SessionRepository sessionRepository;
    private final SafeCallbackInvoke safeCallbackInvoke;
    private final Logger logger;

    public CommonInitAwaitingGetHeaderBiddingToken(GetHeaderBiddingToken getHeaderBiddingToken, SendDiagnosticEvent sendDiagnosticEvent, GetInitializationState getInitializationState, AwaitInitialization awaitInitialization, SessionRepository sessionRepository, SafeCallbackInvoke safeCallbackInvoke, Logger logger) {
        this.getHeaderBiddingToken = getHeaderBiddingToken;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
        this.getInitializationState = getInitializationState;
        this.awaitInitialization = awaitInitialization;
        this.sessionRepository = sessionRepository;
        this.safeCallbackInvoke = safeCallbackInvoke;
        this.logger = logger;
    }
}
