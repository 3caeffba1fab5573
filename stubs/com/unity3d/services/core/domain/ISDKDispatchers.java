// Stand-in for Unity Ads' com.unity3d.services.core.domain.ISDKDispatchers: the SDK's coroutine dispatchers, from
// which UnityAdsModule builds the init and OMID scopes.
package com.unity3d.services.core.domain;

import kotlinx.coroutines.CoroutineDispatcher;

public interface ISDKDispatchers {
    CoroutineDispatcher getDefault();

    CoroutineDispatcher getMain();
}
