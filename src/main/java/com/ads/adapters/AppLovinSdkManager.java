/*
 * Starts the AppLovin SDK through a single lazily created manager: initPlatforSDK asks the SDK to
 * initialise, and when the SDK reports completion its configuration goes to the base class's
 * OnInitSuccess.
 */
package com.ads.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/** Starts the AppLovin SDK once; AppLovin banners may start it when they request (InitAtRequest). */
public class AppLovinSdkManager extends BaseInitManager {
    /**
     * volatile, so a thread that skips the lock in getInstance never sees a half-built manager.
     */
    public static volatile AppLovinSdkManager instance;

    private AppLovinSdkManager() {
        TAG = "AppLovinSdkManager ";
    }

    public static AppLovinSdkManager getInstance() {
        if (instance == null) {
            synchronized (AppLovinSdkManager.class) {
                if (instance == null) {
                    instance = new AppLovinSdkManager();
                }
            }
        }
        return instance;
    }

    public boolean InitAtRequest() {
        return true;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The listener runs only when the SDK finishes, so success is reported later, not on
        // return from this call.
        AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                OnInitSuccess(configuration);
            }
        });
    }
}
