/*
 * Supplies UnityBootConfigDataSource as an AndroidUnityBootConfigDataSource built from the Android
 * Context in the services registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.UnityBootConfigDataSource

internal class UnityBootConfigDataSourceFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<UnityBootConfigDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.UnityBootConfigDataSource {
        // The declared type hides the Android class from callers, and a registry entry that is not
        // a Context fails the cast.
        return com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context
        )
    }
}
