// Stand-in for Unity Ads' com.unity3d.ads.adplayer.AdPlayerScope: the coroutine scope of the ad players, on the given
// dispatcher, with the given handler for uncaught failures (AdPlayerScopeProvider).
package com.unity3d.ads.adplayer;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;

public class AdPlayerScope implements CoroutineScope {
    private final CoroutineContext coroutineContext;

    public AdPlayerScope(CoroutineDispatcher dispatcher, CoroutineExceptionHandler exceptionHandler) {
        // A supervisor job: one failing player does not cancel the others.
        this.coroutineContext = dispatcher.plus(exceptionHandler).plus(SupervisorKt.SupervisorJob(null));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
