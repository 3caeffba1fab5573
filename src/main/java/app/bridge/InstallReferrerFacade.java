/*
 * Exposes install referrer calls through a lazily created singleton whose private constructor
 * looks up the InstallReferrerProvider once and stores it in a static field. Each instance method
 * forwards when that provider is present and otherwise returns an empty string or does nothing.
 */
package app.bridge;

import android.content.Context;

import com.common.route.installreferrer.InstallReferrerProvider;

import java.util.HashMap;

import registry.ProviderRegistry;

public class InstallReferrerFacade {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static InstallReferrerFacade instance;
    private static InstallReferrerProvider installReferrerProvider;

    private InstallReferrerFacade() {
        // Runs only once, inside the first getInstance; if the registry yields null then, the
        // facade stays inert, since nothing looks the provider up again.
        installReferrerProvider = ProviderRegistry.getInstance().getSingleProvider(InstallReferrerProvider.class);
    }

    public static InstallReferrerFacade getInstance() {
        if (instance == null) {
            synchronized (InstallReferrerFacade.class) {
                if (instance == null) {
                    instance = new InstallReferrerFacade();
                }
            }
        }
        return instance;
    }

    public String getAdsUtmSource() {
        if (installReferrerProvider != null) {
            return installReferrerProvider.getAdsUtmSource();
        }
        return "";
    }

    public void initInstallReferrer() {
        if (installReferrerProvider != null) {
            installReferrerProvider.initInstallReferrer();
        }
    }

    public void onEvent(Context context, int i, HashMap<String, Object> hashMap) {
        if (installReferrerProvider != null) {
            installReferrerProvider.onEvent(context, i, hashMap);
        }
    }
}
