package adapter;

import android.content.Context;

import io.odeeo.sdk.OdeeoSDK;

import com.ads.adapters.BaseInitManager;

/** Starts the Odeeo audio ads SDK once with the app key (FIRSTID); the Odeeo adapter waits on it. */
public class OdeeoSdkManager extends BaseInitManager {
    public static volatile OdeeoSdkManager instance;

    private OdeeoSdkManager() {
        TAG = "OdeeoSdkManager ";
    }

    public static OdeeoSdkManager getInstance() {
        if (instance == null) {
            synchronized (OdeeoSdkManager.class) {
                if (instance == null) {
                    instance = new OdeeoSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        if (OdeeoSDK.initialize(context, FIRSTID)) {
            OnInitSuccess("");
        } else {
            OnInitFaile("empty app key");
        }
    }
}
