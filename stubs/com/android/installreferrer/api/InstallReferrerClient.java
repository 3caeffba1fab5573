// Stand-in for the Play Install Referrer library (com.android.installreferrer.api.InstallReferrerClient).
// The Play Store service is not rebuilt: the client connects when the Play Store app is installed and
// answers from what the device recorded for this app's install (installer package, install time).
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {
        }
    }

    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Answers at once on the caller's thread, OK when the Play Store package is installed; the
     * library binds the Play Store service and answers asynchronously.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        int code;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connected = true;
            code = InstallReferrerResponse.OK;
        } catch (PackageManager.NameNotFoundException e) {
            code = InstallReferrerResponse.SERVICE_UNAVAILABLE;
        }
        listener.onInstallReferrerSetupFinished(code);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new RemoteException("not connected");
        }
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        String installer = null;
        long installTime = 0;
        String version = null;
        try {
            installer = pm.getInstallerPackageName(pkg);
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            installTime = info.firstInstallTime / 1000;
            version = info.versionName;
        } catch (Exception e) {
            // the details stay empty
        }
        // Built from the installer name with medium always organic and click time 0, not the
        // campaign referrer Play records.
        String referrer = "utm_source=" + (installer != null ? installer : "(not set)") + "&utm_medium=organic";
        return new ReferrerDetails(referrer, 0, installTime, version);
    }

    public void endConnection() {
        connected = false;
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }
}
