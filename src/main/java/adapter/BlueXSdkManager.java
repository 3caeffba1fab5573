/*
 * Starts the BlueX SDK through a lazily created singleton and turns its asynchronous init callback
 * into the success or failure report of BaseInitManager.
 */
package adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.bluex.sdk.ads.BlueXSdk;

/** Starts the BlueX (FastApp) SDK once with the app key (FIRSTID); FastAppSdkAdapter starts it at app start. */
public class BlueXSdkManager extends BaseInitManager {
    public static volatile BlueXSdkManager instance;

    private BlueXSdkManager() {
        TAG = "BlueXSdkManager ";
    }

    /**
     * Double-checked locking on the class; the volatile field keeps other threads from seeing a
     * partly built instance.
     */
    public static BlueXSdkManager getInstance() {
        if (instance == null) {
            synchronized (BlueXSdkManager.class) {
                if (instance == null) {
                    instance = new BlueXSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        BlueXSdk.getInstance().init(context, FIRSTID, new BlueXSdk.InitCallback() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onFail(int code, String message) {
                // Only the message reaches the failure report; the numeric code is dropped.
                OnInitFaile(message);
            }
        });
    }
}
