/*
 * Provides the RequestUrlFactory as an AndroidRequestUrlFactory whose only dependency is the
 * SessionRepository from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.gatewayclient.RequestUrlFactory

internal class RequestUrlFactoryProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<RequestUrlFactory> {
    override fun invoke(): com.unity3d.ads.gatewayclient.RequestUrlFactory {
        // Callers see only the RequestUrlFactory type, and each invoke builds a new one.
        return com.unity3d.ads.gatewayclient.AndroidRequestUrlFactory(
            registry.resolveService(ServiceKey("", SessionRepository::class))
                    as com.unity3d.ads.core.data.repository.SessionRepository
        )
    }
}
