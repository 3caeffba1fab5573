// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import kotlinx.coroutines.CoroutineDispatcher;

public class CleanUpWhenOpportunityExpires {
    private final CoroutineDispatcher dispatcher;

    public CleanUpWhenOpportunityExpires(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
