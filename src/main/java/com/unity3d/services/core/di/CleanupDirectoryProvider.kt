/*
 * Produces a CleanupDirectory on each invoke, giving it the Logger resolved from the registry at
 * that moment.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.network.domain.CleanupDirectory

internal class CleanupDirectoryProvider(
    private val registry: ServicesRegistry,
) : () -> CleanupDirectory {
    override fun invoke(): CleanupDirectory {
        return CleanupDirectory(
            registry.resolveService(ServiceKey("", Logger::class)),
        )
    }
}
