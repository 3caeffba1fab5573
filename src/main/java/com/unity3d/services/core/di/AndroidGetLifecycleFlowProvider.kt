/*
 * Creates a new AndroidGetLifecycleFlow on each invoke and hands it the Android Context the
 * registry holds, so the Context must be registered first.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

internal class AndroidGetLifecycleFlowProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidGetLifecycleFlow {
    override fun invoke(): AndroidGetLifecycleFlow {
        return AndroidGetLifecycleFlow(
            registry.resolveService(ServiceKey("", Context::class)),
        )
    }
}
