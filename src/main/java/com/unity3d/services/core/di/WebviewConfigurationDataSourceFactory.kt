package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides WebviewConfigurationDataSource backed by the webview config data store
 */
internal class WebviewConfigurationDataSourceFactory(private val registry: ServicesRegistry) : Lambda<WebviewConfigurationDataSource>(0), Function0<WebviewConfigurationDataSource> {
    /**
     * DataStore::class carries no element type, so uncheckedCast lets the constructor parameter
     * decide it. Because of erasure, a mismatched store surfaces only later, when its data is
     * used.
     */
    override fun invoke(): WebviewConfigurationDataSource = WebviewConfigurationDataSource(
        registry.resolveService<DataStore<*>>(ServiceKey("webview_config.pb", DataStore::class)).uncheckedCast()
    )
}

// The data store's element type is taken from the constructor parameter
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
