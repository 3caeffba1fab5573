/*
 * Builds the Android handler for universal gateway responses from the session repository, the
 * device info repository and the app set ID data source. Each of these is resolved from the
 * ServicesRegistry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

internal class HandleGatewayUniversalResponseProvider(
    private val registry: ServicesRegistry
): () -> HandleGatewayUniversalResponse {
    override fun invoke(): HandleGatewayUniversalResponse {
        // A fresh handler object is constructed on every invoke. This provider keeps no instance
        // between calls.
        return AndroidHandleGatewayUniversalResponse(
            sessionRepository = registry.resolveService(
                key = ServiceKey("", SessionRepository::class)
            ),
            deviceInfoRepository = registry.resolveService(
                key = ServiceKey("", DeviceInfoRepository::class)
            ),
            androidAppSetIdDataSource = registry.resolveService(
                key = ServiceKey("", AndroidAppSetIdDataSource::class)
            ),
        )
    }
}
