// Stand-in for Yandex Mobile Ads' MobileAds: keeps the consent and age flags it is given and reports initialization
// done on the main thread, with no network.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static volatile boolean userConsent;
    private static volatile boolean ageRestrictedUser;
    private static volatile boolean initialized;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setAgeRestrictedUser(boolean restricted) {
        ageRestrictedUser = restricted;
    }

    public static boolean getUserConsent() {
        return userConsent;
    }

    public static boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) listener.onInitializationCompleted();
            }
        });
    }
}
