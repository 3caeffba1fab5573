// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CommonSafeCallbackInvoke: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import kotlinx.coroutines.CoroutineDispatcher;

public class CommonSafeCallbackInvoke implements SafeCallbackInvoke {
    private final CoroutineDispatcher dispatcher;

    public CommonSafeCallbackInvoke(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
