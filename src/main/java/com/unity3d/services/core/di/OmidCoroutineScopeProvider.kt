/*
 * Produces the OMID coroutine scope by delegating to UnityAdsModule.omidCoroutineScope. It passes
 * in the SDK dispatchers, the exception handler registered as sdk and the job registered as
 * public_job, all resolved from the registry at invoke time.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class OmidCoroutineScopeProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return module.omidCoroutineScope(
            dispatchers = registry.resolveService(key = ServiceKey("", ISDKDispatchers::class)),
            exceptionHandler = registry.resolveService(key = ServiceKey("sdk", CoroutineExceptionHandler::class)),
            job = registry.resolveService(key = ServiceKey("public_job", Job::class))
        )
    }
}
