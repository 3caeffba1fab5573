/*
 * Lazily creates one BigoSdkManager whose initPlatforSDK builds a Bigo AdConfig from the app id
 * and reports success when the SDK's init callback fires.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ads.adapters.BaseInitManager;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/** Starts the Bigo Ads SDK once with the app id (FIRSTID). */
public class BigoSdkManager extends BaseInitManager {
    public static volatile BigoSdkManager instance;

    private BigoSdkManager() {
        TAG = "BigoSdkManager ";
    }

    public static BigoSdkManager getInstance() {
        if (instance == null) {
            synchronized (BigoSdkManager.class) {
                if (instance == null) {
                    instance = new BigoSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // A null or empty app id fails at once with a fixed message, and the SDK is never called.
        if (TextUtils.isEmpty(FIRSTID)) {
            OnInitFaile("empty app id");
            return;
        }
        BigoAdSdk.initialize(context, new AdConfig.Builder().setAppId(FIRSTID).build(), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // The Bigo listener has no failure callback, so this path only ever reports
                // success.
                OnInitSuccess("");
            }
        });
    }
}
