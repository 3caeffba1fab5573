/*
 * Holds the Moloco SDK start-up as a lazily created singleton, along with a MediationInfo value
 * that callers store and read back. initPlatforSDK passes the context and the inherited FIRSTID to
 * Moloco.initialize. It turns the single status callback into the base class's success or failure
 * hook, and the SDK's description text goes along either way.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;

/** Starts the Moloco SDK once with the app key (FIRSTID), for the mediation set before. */
public class MolocoSdkManager extends BaseInitManager {
    private MediationInfo mediationInfo;
    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the synchronized block.
     */
    public static volatile MolocoSdkManager instance;

    private MolocoSdkManager() {
        TAG = "MolocoSdkManager ";
    }

    public static MolocoSdkManager getInstance() {
        if (instance == null) {
            synchronized (MolocoSdkManager.class) {
                if (instance == null) {
                    instance = new MolocoSdkManager();
                }
            }
        }
        return instance;
    }

    public void setMediationInfo(MediationInfo mediationInfo) {
        this.mediationInfo = mediationInfo;
    }

    public MediationInfo getMediationInfo() {
        return mediationInfo;
    }

    @Override
    public void initPlatforSDK(Context context) {
        Moloco.initialize(context, FIRSTID, new Moloco.InitListener() {
            @Override
            public void onMolocoInitializationStatus(boolean success, String description) {
                if (success) {
                    OnInitSuccess(description);
                } else {
                    OnInitFaile(description);
                }
            }
        });
    }
}
