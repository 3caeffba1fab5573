/*
 * Builds AndroidUnityInfoDataSource from the Android Context resolved from the services registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidUnityInfoDataSource

internal class UnityInfoDataSourceFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<AndroidUnityInfoDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.AndroidUnityInfoDataSource {
        // Unlike the boot config factory, this one returns the concrete Android class, so callers
        // see that type directly.
        return com.unity3d.ads.core.data.datasource.AndroidUnityInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context
        )
    }
}
