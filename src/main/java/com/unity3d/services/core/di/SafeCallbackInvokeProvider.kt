/*
 * Returns CommonSafeCallbackInvoke as SafeCallbackInvoke, bound to the dispatcher registered as
 * "main_dispatcher", unlike the timer and focus providers, which ask for "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonSafeCallbackInvoke
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import kotlinx.coroutines.CoroutineDispatcher

internal class SafeCallbackInvokeProvider(
    private val registry: ServicesRegistry,
) : () -> SafeCallbackInvoke {
    override fun invoke(): SafeCallbackInvoke {
        return CommonSafeCallbackInvoke(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)),
        )
    }
}
