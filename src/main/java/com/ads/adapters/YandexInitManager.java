/*
 * Initializes the Yandex Mobile Ads SDK through a lazily created singleton and passes privacy
 * settings to it. initPlatforSDK moves the work to the main thread. There initYandexSDK applies
 * the consent value, then reports success through the inherited OnInitSuccess. That happens at
 * once when YandexProvider initializes, or in the MobileAds.initialize callback when provider init
 * throws. updatePrivacyStates sends the age-restriction flag on the main thread in the same way.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import app.UserAppHelper;
import app.ads.AdsHelper;
import app.ads.AgeVerifier;
import provider.YandexProvider;

@Keep
public class YandexInitManager extends BaseInitManager {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand out a partly
     * constructed instance.
     */
    public static volatile YandexInitManager instance;

    public static YandexInitManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two managers.
        if (instance == null) {
            synchronized (YandexInitManager.class) {
                if (instance == null) {
                    instance = new YandexInitManager();
                }
            }
        }
        return instance;
    }

    private YandexInitManager() {
        // TAG is inherited from BaseInitManager and is set here for this platform.
        TAG = "YandexInitManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Already on the main thread the SDK is set up at once; from any other thread it is posted
        // to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initYandexSDK();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initYandexSDK();
                }
            });
        }
    }

    private void initYandexSDK() {
        // Without an application no consent is set and no init result is reported.
        if (UserAppHelper.curApp() == null) {
            return;
        }

        //add gdpr agreement
        if (isExecuteStableGDPR(UserAppHelper.curApp())) {
            boolean eea = AdsHelper.getInstance().isLocationEea(UserAppHelper.curApp());
            boolean gdpr = AdsHelper.getInstance().isAllowPersonalAds(UserAppHelper.curApp());
            if (eea) {
                if (gdpr) {
                    MobileAds.setUserConsent(true);
                } else {
                    MobileAds.setUserConsent(false);
                }
            }
        } else {
            MobileAds.setUserConsent(true);
        }

        try {

            // When provider init returns normally, success is reported right away without calling
            // MobileAds.initialize here.
            YandexProvider.getInstance().initYandexProvider(UserAppHelper.curApp());
            OnInitSuccess("");
        } catch (Exception e) {
            // Fallback when provider init throws: success is reported only once the SDK's
            // completion callback fires.
            MobileAds.initialize(UserAppHelper.curApp(), new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    OnInitSuccess("");
                }
            });
        }

    }

    @Override
    public void updatePrivacyStates() {
        // The age-restriction flag from AgeVerifier is applied on the main thread, directly or by
        // posting, the same way as init.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MobileAds.setAgeRestrictedUser(AgeVerifier.isAgeRestrictedUser());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MobileAds.setAgeRestrictedUser(AgeVerifier.isAgeRestrictedUser());
                }
            });
        }
    }
}
