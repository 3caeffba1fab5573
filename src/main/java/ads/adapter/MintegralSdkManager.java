/*
 * Lazily creates one MintegralSdkManager whose initPlatforSDK starts the Maticoo SDK and reports
 * success or failure from its init callback.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.maticoo.sdk.core.MaticooAds;
import com.vallania.sdk.base.common.SDKInitCallback;
import com.vallania.sdk.flow.model.ComponentError;

/** Starts the Maticoo (VallaNia) SDK once with the app key (FIRSTID); the Maticoo and VallaNia adapters wait on it. */
public class MintegralSdkManager extends BaseInitManager {
    public static volatile MintegralSdkManager instance;

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static MintegralSdkManager getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkManager.class) {
                if (instance == null) {
                    instance = new MintegralSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        MaticooAds.init(context, FIRSTID, new SDKInitCallback() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(ComponentError error) {
                // A null error still counts as a failure and is reported with an empty message
                // instead of throwing.
                OnInitFaile(error == null ? "" : error.getMessage());
            }
        });
    }
}
