// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidHandleFocusCounters: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.FocusRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import kotlinx.coroutines.CoroutineDispatcher;

public class AndroidHandleFocusCounters {
    private final SessionRepository sessionRepository;
    private final FocusRepository focusRepository;
    private final AndroidGetIsAdActivity androidGetIsAdActivity;
    private final CoroutineDispatcher dispatcher;

    public AndroidHandleFocusCounters(SessionRepository sessionRepository, FocusRepository focusRepository, AndroidGetIsAdActivity androidGetIsAdActivity, CoroutineDispatcher dispatcher) {
        this.sessionRepository = sessionRepository;
        this.focusRepository = focusRepository;
        this.androidGetIsAdActivity = androidGetIsAdActivity;
        this.dispatcher = dispatcher;
    }
}
