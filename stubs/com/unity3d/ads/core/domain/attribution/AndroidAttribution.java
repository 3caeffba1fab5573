// Stand-in for Unity Ads' com.unity3d.ads.core.domain.attribution.AndroidAttribution: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain.attribution;

import android.content.Context;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.services.core.domain.ISDKDispatchers;

public class AndroidAttribution {
    private final Context context;
    private final ISDKDispatchers iSDKDispatchers;
    private final SessionRepository sessionRepository;

    public AndroidAttribution(Context context, ISDKDispatchers iSDKDispatchers, SessionRepository sessionRepository) {
        this.context = context;
        this.iSDKDispatchers = iSDKDispatchers;
        this.sessionRepository = sessionRepository;
    }
}
