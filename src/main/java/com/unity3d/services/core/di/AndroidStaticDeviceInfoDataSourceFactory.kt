/*
 * Builds the static device info data source from five registry services. Its byte-string data
 * source is chosen by the glinfo.pb qualifier. The transaction event factory fetches the same
 * ByteStringDataSource type under iap_transaction.pb instead.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource
import com.unity3d.ads.core.data.datasource.UnityBootConfigDataSource

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides AndroidStaticDeviceInfoDataSource
 */
internal class AndroidStaticDeviceInfoDataSourceFactory(private val registry: ServicesRegistry) : Lambda<StaticDeviceInfoDataSource>(0), Function0<StaticDeviceInfoDataSource> {
    /**
     * Argument order must match the constructor: context, the glinfo.pb byte-string source, then
     * the analytics, store and boot configuration sources. Two keys in this package share the
     * ByteStringDataSource class, so changing the qualifier here would wire a different store with
     * no compile error.
     */
    override fun invoke(): StaticDeviceInfoDataSource = AndroidStaticDeviceInfoDataSource(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("glinfo.pb", ByteStringDataSource::class)) as ByteStringDataSource,
        registry.resolveService(ServiceKey("", AnalyticsDataSource::class)) as AnalyticsDataSource,
        registry.resolveService(ServiceKey("", StoreDataSource::class)) as StoreDataSource,
        registry.resolveService(ServiceKey("", UnityBootConfigDataSource::class)) as UnityBootConfigDataSource
    )
}
