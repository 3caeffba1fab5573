// Stand-in for Unity Ads' com.unity3d.ads.core.log.UnityLogger: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.log;

import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.CreateFile;

public class UnityLogger implements Logger {
    private final SessionRepository sessionRepository;
    private final CreateFile createFile;

    public UnityLogger(SessionRepository sessionRepository, CreateFile createFile) {
        this.sessionRepository = sessionRepository;
        this.createFile = createFile;
    }
}
