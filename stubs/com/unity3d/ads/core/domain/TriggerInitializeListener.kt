// Stand-in for Unity Ads' com.unity3d.ads.core.domain.TriggerInitializeListener: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import kotlinx.coroutines.CoroutineDispatcher

class TriggerInitializeListener(
    private val mainDispatcher: CoroutineDispatcher,
)
