/*
 * Builds the URL file-extension reader, backed by the common implementation, whose one dependency
 * is the URL query remover taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.RemoveUrlQuery

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides GetFileExtensionFromUrl backed by CommonGetFileExtensionFromUrl
 */
internal class CommonGetFileExtensionFromUrlFactory(private val registry: ServicesRegistry) : Lambda<GetFileExtensionFromUrl>(0), Function0<GetFileExtensionFromUrl> {
    /**
     * Both cache data source factories resolve GetFileExtensionFromUrl, the type this factory
     * returns. Each call here constructs a new instance.
     */
    override fun invoke(): GetFileExtensionFromUrl = CommonGetFileExtensionFromUrl(
        registry.resolveService(ServiceKey("", RemoveUrlQuery::class)) as RemoveUrlQuery
    )
}
