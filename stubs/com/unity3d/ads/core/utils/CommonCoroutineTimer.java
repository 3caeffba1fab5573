// Stand-in for Unity Ads' com.unity3d.ads.core.utils.CommonCoroutineTimer: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.utils;

import kotlinx.coroutines.CoroutineDispatcher;

public class CommonCoroutineTimer implements CoroutineTimer {
    private final CoroutineDispatcher dispatcher;

    public CommonCoroutineTimer(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
