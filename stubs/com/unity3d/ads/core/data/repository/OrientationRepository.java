// Stand-in for Unity Ads' com.unity3d.ads.core.data.repository.OrientationRepository: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.repository;

import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow;
import kotlinx.coroutines.CoroutineDispatcher;

public class OrientationRepository {
    private final AndroidGetLifecycleFlow androidGetLifecycleFlow;
    private final CoroutineDispatcher dispatcher;

    public OrientationRepository(AndroidGetLifecycleFlow androidGetLifecycleFlow, CoroutineDispatcher dispatcher) {
        this.androidGetLifecycleFlow = androidGetLifecycleFlow;
        this.dispatcher = dispatcher;
    }
}
