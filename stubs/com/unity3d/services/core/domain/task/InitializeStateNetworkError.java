// Stand-in for Unity Ads' com.unity3d.services.core.domain.task.InitializeStateNetworkError: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.services.core.domain.task;

import com.unity3d.services.core.domain.ISDKDispatchers;

public class InitializeStateNetworkError {
    private final ISDKDispatchers iSDKDispatchers;

    public InitializeStateNetworkError(ISDKDispatchers iSDKDispatchers) {
        this.iSDKDispatchers = iSDKDispatchers;
    }
}
