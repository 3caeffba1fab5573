/*
 * Supplies an AndroidAppSetIdDataSource whose only dependency, an Android Context, is looked up in
 * the services registry when invoked.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource

internal class AppSetIdDataSourceFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<AndroidAppSetIdDataSource> {
    override fun invoke(): com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource {
        // Each call constructs a new instance, and a registry result that is not a Context fails
        // the cast with ClassCastException.
        return com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource(
            registry.resolveService(ServiceKey("", Context::class))
                    as android.content.Context
        )
    }
}
