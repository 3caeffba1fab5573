// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CommonGetAdPlayer: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import android.content.Context;
import com.unity3d.ads.core.data.datasource.LifecycleDataSource;
import com.unity3d.ads.core.data.manager.OfferwallManager;
import com.unity3d.ads.core.data.manager.ScarManager;
import com.unity3d.ads.core.data.repository.AdRepository;
import com.unity3d.ads.core.data.repository.DeviceInfoRepository;
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository;
import com.unity3d.ads.core.data.repository.OrientationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps its twelve constructor arguments in final fields and does nothing else: no field is read,
 * so it never builds an ad player, while the Unity Ads class of this name is a use case that
 * builds one from these dependencies.
 */
public class CommonGetAdPlayer implements GetAdPlayer {
    private final DeviceInfoRepository deviceInfoRepository;
    private final SessionRepository sessionRepository;
    private final SendDiagnosticEvent sendDiagnosticEvent;
    private final CoroutineDispatcher dispatcher;
    private final CoroutineScope adPlayerScope;
    private final OpenMeasurementRepository openMeasurementRepository;
    private final ScarManager scarManager;
    private final OfferwallManager offerwallManager;
    private final AdRepository adRepository;
    private final LifecycleDataSource lifecycleDataSource;
    private final OrientationRepository orientationRepository;
    private final Context context;

    public CommonGetAdPlayer(DeviceInfoRepository deviceInfoRepository, SessionRepository sessionRepository, SendDiagnosticEvent sendDiagnosticEvent, CoroutineDispatcher dispatcher, CoroutineScope adPlayerScope, OpenMeasurementRepository openMeasurementRepository, ScarManager scarManager, OfferwallManager offerwallManager, AdRepository adRepository, LifecycleDataSource lifecycleDataSource, OrientationRepository orientationRepository, Context context) {
        this.deviceInfoRepository = deviceInfoRepository;
        this.sessionRepository = sessionRepository;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
        this.dispatcher = dispatcher;
        this.adPlayerScope = adPlayerScope;
        this.openMeasurementRepository = openMeasurementRepository;
        this.scarManager = scarManager;
        this.offerwallManager = offerwallManager;
        this.adRepository = adRepository;
        this.lifecycleDataSource = lifecycleDataSource;
        this.orientationRepository = orientationRepository;
        this.context = context;
    }
}
