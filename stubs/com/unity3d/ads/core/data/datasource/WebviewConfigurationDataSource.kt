// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource: the web view
// configuration source over the "webview_config.pb" store; no member of it is called by the project's pieces.
package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class WebviewConfigurationDataSource(private val dataStore: DataStore<ByteStringStore>)
