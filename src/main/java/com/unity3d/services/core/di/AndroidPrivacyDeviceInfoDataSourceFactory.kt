/*
 * Builds the privacy device info data source from three registry services: the Android context and
 * two identifier data sources. The key for the app set id source names the
 * AndroidAppSetIdDataSource class itself rather than an interface.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides AndroidPrivacyDeviceInfoDataSource
 */
internal class AndroidPrivacyDeviceInfoDataSourceFactory(private val registry: ServicesRegistry) : Lambda<PrivacyDeviceInfoDataSource>(0), Function0<PrivacyDeviceInfoDataSource> {
    /**
     * The constructor takes these in a fixed order: context, then FIdDataSource, then
     * AndroidAppSetIdDataSource. Each cast checks the resolved object against the class named in
     * its own key, so a mismatch throws here.
     */
    override fun invoke(): PrivacyDeviceInfoDataSource = AndroidPrivacyDeviceInfoDataSource(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("", FIdDataSource::class)) as FIdDataSource,
        registry.resolveService(ServiceKey("", AndroidAppSetIdDataSource::class)) as AndroidAppSetIdDataSource
    )
}
