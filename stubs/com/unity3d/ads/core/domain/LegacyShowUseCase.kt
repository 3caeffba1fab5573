// Stand-in for Unity Ads' com.unity3d.ads.core.domain.LegacyShowUseCase: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.log.Logger

class LegacyShowUseCase(
    private val show: Show,
    private val adRepository: AdRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val getOperativeEventApi: GetOperativeEventApi,
    private val getInitializationState: GetInitializationState,
    private val sessionRepository: SessionRepository,
    private val safeCallbackInvoke: SafeCallbackInvoke,
    private val logger: Logger,
)
