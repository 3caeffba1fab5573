// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration: the migration that fills the
// empty GL info store ("glinfo.pb") with the device's OpenGL renderer info.
package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class FetchGLInfoDataMigration(
    private val getOpenGLRendererInfo: GetOpenGLRendererInfo,
) : DataMigration<ByteStringStore> {
    override suspend fun shouldMigrate(currentData: ByteStringStore): Boolean = currentData.data.isEmpty

    override suspend fun migrate(currentData: ByteStringStore): ByteStringStore =
        ByteStringStore.of(getOpenGLRendererInfo.invoke())

    override suspend fun cleanUp() = Unit
}
