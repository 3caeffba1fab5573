// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse: built by its DI provider
// (com/unity3d/services/core/di), which names its arguments, from the dependencies below, which it holds.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

class AndroidHandleGatewayUniversalResponse(
    private val sessionRepository: SessionRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val androidAppSetIdDataSource: AndroidAppSetIdDataSource,
) : HandleGatewayUniversalResponse
