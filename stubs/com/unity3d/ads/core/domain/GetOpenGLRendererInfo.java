// Stand-in for Unity Ads' com.unity3d.ads.core.domain.GetOpenGLRendererInfo: reads the device's OpenGL renderer info,
// which FetchGLInfoDataMigration stores in the "glinfo.pb" data store.
package com.unity3d.ads.core.domain;

import com.google.protobuf.ByteString;

public interface GetOpenGLRendererInfo {
    ByteString invoke();
}
