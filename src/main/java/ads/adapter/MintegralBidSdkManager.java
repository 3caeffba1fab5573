/*
 * Lazily creates one MintegralBidSdkManager. Its initPlatforSDK sets the consent status when the
 * GDPR check applies, then starts the MBridge SDK and reports the result from its init listener.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import app.ads.AdsHelper;

/** Starts the Mintegral (MBridge) SDK once; initSDK takes "appId,appKey[,unitId]" (FIRSTID, SECONDID). */
public class MintegralBidSdkManager extends BaseInitManager {
    public static volatile MintegralBidSdkManager instance;

    private MintegralBidSdkManager() {
        TAG = "MintegralBidSdkManager ";
    }

    public static MintegralBidSdkManager getInstance() {
        if (instance == null) {
            synchronized (MintegralBidSdkManager.class) {
                if (instance == null) {
                    instance = new MintegralBidSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Consent is set before init so that the SDK starts with it: 1 when personal ads are
        // allowed and 0 otherwise. When the check is skipped, no status is set.
        if (isExecuteStableGDPR(context)) {
            sdk.setConsentStatus(context, AdsHelper.getInstance().isAllowPersonalAds(context) ? 1 : 0);
        }
        // FIRSTID and SECONDID go in as the app id and app key through the SDK's configuration
        // map.
        sdk.init(sdk.getMBConfigurationMap(FIRSTID, SECONDID), context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String message) {
                OnInitFaile(message);
            }
        });
    }
}
