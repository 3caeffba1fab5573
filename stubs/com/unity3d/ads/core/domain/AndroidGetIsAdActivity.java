// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidGetIsAdActivity: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.SessionRepository;

public class AndroidGetIsAdActivity {
    private final SessionRepository sessionRepository;

    public AndroidGetIsAdActivity(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }
}
