// Stand-in for Unity Ads' com.unity3d.ads.gatewayclient.AndroidRequestUrlFactory: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.gatewayclient;

import com.unity3d.ads.core.data.repository.SessionRepository;

public class AndroidRequestUrlFactory implements RequestUrlFactory {
    private final SessionRepository sessionRepository;

    public AndroidRequestUrlFactory(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }
}
