// Stand-in for Unity Ads' com.unity3d.ads.core.domain.LegacyLoadUseCase: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.AdRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.log.Logger;

/**
 * Holds its nine dependencies in final fields and nothing else; the Unity Ads class uses them to
 * load an ad and report the result to the caller's listener, which this stub never does.
 */
public class LegacyLoadUseCase {
    private final Load load;
    private final SendDiagnosticEvent sendDiagnosticEvent;
    private final GetInitializationState getInitializationState;
    private final AwaitInitialization awaitInitialization;
    private final SessionRepository sessionRepository;
    private final AdRepository adRepository;
    private final SafeCallbackInvoke safeCallbackInvoke;
    private final CleanUpWhenOpportunityExpires cleanUpWhenOpportunityExpires;
    private final Logger logger;

    public LegacyLoadUseCase(Load load, SendDiagnosticEvent sendDiagnosticEvent, GetInitializationState getInitializationState, AwaitInitialization awaitInitialization, SessionRepository sessionRepository, AdRepository adRepository, SafeCallbackInvoke safeCallbackInvoke, CleanUpWhenOpportunityExpires cleanUpWhenOpportunityExpires, Logger logger) {
        this.load = load;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
        this.getInitializationState = getInitializationState;
        this.awaitInitialization = awaitInitialization;
        this.sessionRepository = sessionRepository;
        this.adRepository = adRepository;
        this.safeCallbackInvoke = safeCallbackInvoke;
        this.cleanUpWhenOpportunityExpires = cleanUpWhenOpportunityExpires;
        this.logger = logger;
    }
}
