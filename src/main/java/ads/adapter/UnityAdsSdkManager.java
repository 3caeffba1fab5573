/*
 * Lazily creates one UnityAdsSdkManager and starts Unity Ads through it. initPlatforSDK passes the
 * context and the inherited FIRSTID to UnityAds.initialize with test mode off (the false
 * argument). Completion reaches OnInitSuccess with an empty message, and failure reaches
 * OnInitFaile.
 */
package ads.adapter;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import com.ads.adapters.BaseInitManager;

/** Starts Unity Ads once with the game id (FIRSTID); the Unity adapters wait on it. */
public class UnityAdsSdkManager extends BaseInitManager {
    public static volatile UnityAdsSdkManager instance;

    private UnityAdsSdkManager() {
        TAG = "UnityAdsSdkManager ";
    }

    public static UnityAdsSdkManager getInstance() {
        if (instance == null) {
            synchronized (UnityAdsSdkManager.class) {
                if (instance == null) {
                    instance = new UnityAdsSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        UnityAds.initialize(context, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // The error enum and the message are joined by a space, e.g. INVALID_ARGUMENT with
                // "bad id" reaches the base as "INVALID_ARGUMENT bad id".
                OnInitFaile(error + " " + message);
            }
        });
    }
}
