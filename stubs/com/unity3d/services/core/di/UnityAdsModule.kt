// Stand-in for Unity Ads' com.unity3d.services.core.di.UnityAdsModule: builds the SDK's byte-string data stores (one
// file each under filesDir/datastore), the data sources over them, and the init and OMID coroutine scopes.
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.unity3d.ads.core.data.datasource.AndroidByteStringDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.services.core.domain.ISDKDispatchers
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class UnityAdsModule {
    fun privacyDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        byteStringDataStore(context, dispatcher, "privacy.pb")

    fun privacyDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = AndroidByteStringDataSource(dataStore)

    fun privacyFsmDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        byteStringDataStore(context, dispatcher, "privacy_fsm.pb")

    fun privacyFsmDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = AndroidByteStringDataSource(dataStore)

    fun nativeConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        byteStringDataStore(context, dispatcher, "native_configuration.pb")

    fun nativeConfigurationDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource =
        AndroidByteStringDataSource(dataStore)

    fun glInfoDataStore(
        context: Context,
        dispatcher: CoroutineDispatcher,
        fetchGLInfo: DataMigration<ByteStringStore>,
    ): DataStore<ByteStringStore> = byteStringDataStore(context, dispatcher, "glinfo.pb", listOf(fetchGLInfo))

    fun glInfoDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = AndroidByteStringDataSource(dataStore)

    fun iapTransactionDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        byteStringDataStore(context, dispatcher, "iap_transaction.pb")

    fun initCoroutineScope(
        dispatchers: ISDKDispatchers,
        errorHandler: CoroutineExceptionHandler,
        parentJob: Job,
    ): CoroutineScope = CoroutineScope(parentJob + dispatchers.default + errorHandler)

    fun omidCoroutineScope(
        dispatchers: ISDKDispatchers,
        exceptionHandler: CoroutineExceptionHandler,
        job: Job,
    ): CoroutineScope = CoroutineScope(job + dispatchers.main + exceptionHandler)

    private fun byteStringDataStore(
        context: Context,
        dispatcher: CoroutineDispatcher,
        fileName: String,
        migrations: List<DataMigration<ByteStringStore>> = emptyList(),
    ): DataStore<ByteStringStore> = DataStoreFactory.create(
        serializer = ByteStringStoreSerializer,
        migrations = migrations,
        scope = CoroutineScope(dispatcher + SupervisorJob()),
    ) { File(File(context.filesDir, "datastore"), fileName) }
}

private object ByteStringStoreSerializer : Serializer<ByteStringStore> {
    override val defaultValue: ByteStringStore = ByteStringStore.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ByteStringStore = ByteStringStore.parseFrom(input)

    override suspend fun writeTo(t: ByteStringStore, output: OutputStream) = t.writeTo(output)
}
