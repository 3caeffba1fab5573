/*
 * Lazily creates one AdSdkManager whose initPlatforSDK starts the Google Mobile Ads SDK and
 * reports success once the SDK's completion callback fires.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Starts the AdMob (Google Mobile Ads) SDK once; callers wait through BaseInitManager.initSDK. */
public class AdSdkManager extends BaseInitManager {
    public static volatile AdSdkManager instance;

    private AdSdkManager() {
        TAG = "AdSdkManager ";
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Success is reported whatever the per-adapter states inside the status are; the
                // InitializationStatus goes on as the payload, and no failure path exists here.
                OnInitSuccess(status);
            }
        });
    }
}
