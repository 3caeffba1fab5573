// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidInstallReferrerDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;
import com.unity3d.ads.core.domain.SendDiagnosticEvent;

public class AndroidInstallReferrerDataSource implements InstallReferrerDataSource {
    private final Context context;
    private final SendDiagnosticEvent sendDiagnosticEvent;

    public AndroidInstallReferrerDataSource(Context context, SendDiagnosticEvent sendDiagnosticEvent) {
        this.context = context;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
    }
}
