// Stand-in for Unity Ads' com.unity3d.ads.core.domain.ValidateExtrasSize: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.SessionRepository;

public class ValidateExtrasSize {
    private final SessionRepository sessionRepository;
    private final SendDiagnosticEvent sendDiagnosticEvent;

    public ValidateExtrasSize(SessionRepository sessionRepository, SendDiagnosticEvent sendDiagnosticEvent) {
        this.sessionRepository = sessionRepository;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
    }
}
