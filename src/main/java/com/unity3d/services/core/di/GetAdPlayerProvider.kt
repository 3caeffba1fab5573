/*
 * Builds the GetAdPlayer use case as a CommonGetAdPlayer by pulling twelve dependencies from the
 * registry: repositories for device info, session, open measurement, ads and orientation, the SCAR
 * and offerwall managers, the lifecycle source, diagnostics, a dispatcher, a coroutine scope and
 * the Context. The lookups run left to right in constructor order each time the provider is
 * invoked, and each result is cast to its parameter type.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class GetAdPlayerProvider (
    private val registry: ServicesRegistry
) : () -> GetAdPlayer {

    override operator fun invoke() : GetAdPlayer {
        // The scope argument is looked up under the AdPlayerScope class but cast to
        // CoroutineScope, so the object registered under that key must be usable as a
        // CoroutineScope, or the cast throws ClassCastException.
        return CommonGetAdPlayer(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", AdPlayerScope::class)) as CoroutineScope,
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager,
            registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager,
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource,
            registry.resolveService(ServiceKey("", OrientationRepository::class)) as OrientationRepository,
            registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}
