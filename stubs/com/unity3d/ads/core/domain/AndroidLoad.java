// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidLoad: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.AdRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.gatewayclient.GatewayClient;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This stub has no invoke method, so it never builds or sends an ad request, unlike the SDK class,
 * which uses these fields to request an ad from the gateway and pass the response to
 * handleGatewayAdResponse.
 */
public class AndroidLoad implements Load {
    private final CoroutineDispatcher dispatcher;
    private final GetAdRequest getAdRequest;
    private final GetAdPlayerConfigRequest getAdPlayerConfigRequest;
    private final GetRequestPolicy getRequestPolicy;
    private final HandleGatewayAdResponse handleGatewayAdResponse;
    private final SessionRepository sessionRepository;
    private final GatewayClient gatewayClient;
    private final AdRepository adRepository;
    private final SendDiagnosticEvent sendDiagnosticEvent;
    private final ValidateExtrasSize validateExtrasSize;

    public AndroidLoad(CoroutineDispatcher dispatcher, GetAdRequest getAdRequest, GetAdPlayerConfigRequest getAdPlayerConfigRequest, GetRequestPolicy getRequestPolicy, HandleGatewayAdResponse handleGatewayAdResponse, SessionRepository sessionRepository, GatewayClient gatewayClient, AdRepository adRepository, SendDiagnosticEvent sendDiagnosticEvent, ValidateExtrasSize validateExtrasSize) {
        this.dispatcher = dispatcher;
        this.getAdRequest = getAdRequest;
        this.getAdPlayerConfigRequest = getAdPlayerConfigRequest;
        this.getRequestPolicy = getRequestPolicy;
        this.handleGatewayAdResponse = handleGatewayAdResponse;
        this.sessionRepository = sessionRepository;
        this.gatewayClient = gatewayClient;
        this.adRepository = adRepository;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
        this.validateExtrasSize = validateExtrasSize;
    }
}
