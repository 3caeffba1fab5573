/*
 * Provides an InstallReferrerDataSource backed by AndroidInstallReferrerDataSource, built from the
 * registry's Context and its SendDiagnosticEvent use case.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.InstallReferrerDataSource
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class InstallReferrerDataSourceFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<InstallReferrerDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.InstallReferrerDataSource {
        // The declared return type is InstallReferrerDataSource, so callers never depend on the
        // Android class directly. Each invoke builds a new instance.
        return com.unity3d.ads.core.data.datasource.AndroidInstallReferrerDataSource(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
                    as com.unity3d.ads.core.domain.SendDiagnosticEvent
        )
    }
}
