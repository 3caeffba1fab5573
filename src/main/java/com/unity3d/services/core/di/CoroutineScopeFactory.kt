/*
 * Builds a coroutine scope by handing three registry services to the module's initCoroutineScope:
 * the SDK dispatchers, the exception handler qualified sdk and the job qualified public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Coroutine scope built on the public job and the SDK exception handler
 */
internal class CoroutineScopeFactory(private val module: UnityAdsModule, private val registry: ServicesRegistry) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    /**
     * How the three parts combine is decided inside initCoroutineScope. This factory only fixes
     * which qualified keys supply them, so using another job or handler means changing the
     * qualifier here.
     */
    override fun invoke(): CoroutineScope = module.initCoroutineScope(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
        registry.resolveService(ServiceKey("public_job", Job::class)) as Job
    )
}
