// Stand-in for Unity Ads' com.unity3d.ads.core.domain.GetLatestWebViewConfiguration: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

class GetLatestWebViewConfiguration(
    private val webviewConfigurationDataSource: WebviewConfigurationDataSource,
)
