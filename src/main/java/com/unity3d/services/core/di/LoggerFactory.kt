/*
 * Supplies the Logger as a UnityLogger built from the registry's SessionRepository and CreateFile.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.log.Logger

internal class LoggerFactory(private val registry: com.unity3d.services.core.di.ServicesRegistry) :
    Function0<Logger> {
    override fun invoke(): com.unity3d.ads.core.log.Logger {
        // Callers see only the Logger type. The SessionRepository is looked up before CreateFile,
        // following the argument order.
        return com.unity3d.ads.core.log.UnityLogger(
            registry.resolveService(ServiceKey("", SessionRepository::class))
                    as com.unity3d.ads.core.data.repository.SessionRepository,
            registry.resolveService(ServiceKey("", CreateFile::class))
                    as com.unity3d.ads.core.domain.CreateFile
        )
    }
}
