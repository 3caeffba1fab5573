// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidByteStringDataSource: the byte-string data source
// over one DataStore, as UnityAdsModule builds it; no member of it is called by the project's pieces.
package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class AndroidByteStringDataSource(private val dataStore: DataStore<ByteStringStore>) : ByteStringDataSource
