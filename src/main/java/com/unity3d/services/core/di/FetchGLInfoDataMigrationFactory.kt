/*
 * Builds a DataStore DataMigration for the byte-string store, whose only dependency is the OpenGL
 * renderer info use case from the registry.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration

import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides the data migration that fills the GL info store
 */
internal class FetchGLInfoDataMigrationFactory(private val registry: ServicesRegistry) : Lambda<DataMigration<ByteStringStoreOuterClass.ByteStringStore>>(0), Function0<DataMigration<ByteStringStoreOuterClass.ByteStringStore>> {
    /**
     * The declared type is the generic DataMigration over ByteStringStore rather than the concrete
     * class. Each call creates a new migration object.
     */
    override fun invoke(): DataMigration<ByteStringStoreOuterClass.ByteStringStore> = FetchGLInfoDataMigration(
        registry.resolveService(ServiceKey("", GetOpenGLRendererInfo::class)) as GetOpenGLRendererInfo
    )
}
