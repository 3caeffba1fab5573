/*
 * Creates a ValidateExtrasSize on each invoke from the SessionRepository and SendDiagnosticEvent
 * resolved from the registry. Both must be registered before invoke runs, and their argument order
 * follows the constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.ValidateExtrasSize

internal class ValidateExtrasSizeProvider(
    private val registry: ServicesRegistry,
) : () -> ValidateExtrasSize {
    override fun invoke(): ValidateExtrasSize {
        return ValidateExtrasSize(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
