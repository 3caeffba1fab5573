/*
 * Builds a GetLatestWebViewConfiguration on each call by resolving its webview configuration data
 * source from the shared ServicesRegistry. That source must be registered before invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

internal class GetLatestWebViewConfigurationProvider(
    private val registry: ServicesRegistry
): () -> GetLatestWebViewConfiguration {
    override fun invoke(): GetLatestWebViewConfiguration {
        return GetLatestWebViewConfiguration(
            webviewConfigurationDataSource = registry.resolveService(
                key = ServiceKey("", WebviewConfigurationDataSource::class)
            )
        )
    }
}
