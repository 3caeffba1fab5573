/*
 * Lazily creates one VungleSdkManager and starts the Vungle SDK through it with the inherited
 * FIRSTID. Success reaches OnInitSuccess with an empty message. An error reaches OnInitFaile as
 * the error code and message joined by a space.
 */
package ads.adapter;

import android.content.Context;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import com.ads.adapters.BaseInitManager;

/** Starts the Vungle (Liftoff) SDK once with the app id (FIRSTID); the Vungle adapters wait on it. */
public class VungleSdkManager extends BaseInitManager {
    public static volatile VungleSdkManager instance;

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    public static VungleSdkManager getInstance() {
        if (instance == null) {
            synchronized (VungleSdkManager.class) {
                if (instance == null) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        VungleAds.init(context, FIRSTID, new InitializationListener() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleError vungleError) {
                // A null error object still counts as a failure and gives an empty message, so the
                // base failure hook fires in every error case.
                OnInitFaile(vungleError == null ? "" : vungleError.getCode() + " " + vungleError.getErrorMessage());
            }
        });
    }
}
