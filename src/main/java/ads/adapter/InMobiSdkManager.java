/*
 * Lazily creates one InMobiSdkManager that builds the GDPR consent object, starts InMobi with it
 * and reports the result. Separately, updatePrivacyStates passes the age restriction flag to the
 * SDK.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONObject;

import app.ads.AdsHelper;
import app.ads.AgeVerifier;

/** Starts the InMobi SDK once with the account id (FIRSTID) and the GDPR consent of the user. */
public class InMobiSdkManager extends BaseInitManager {
    public static volatile InMobiSdkManager instance;

    private InMobiSdkManager() {
        TAG = "InMobiSdkManager ";
    }

    public static InMobiSdkManager getInstance() {
        if (instance == null) {
            synchronized (InMobiSdkManager.class) {
                if (instance == null) {
                    instance = new InMobiSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Stays empty when the GDPR branch is skipped, so InMobi then starts without consent keys.
        JSONObject consent = new JSONObject();
        try {
            if (isExecuteStableGDPR(context)) {
                // "1" for a user located in the EEA and "0" otherwise; consent availability
                // follows the personal-ads choice.
                consent.put("gdpr", AdsHelper.getInstance().isLocationEea(context) ? "1" : "0");
                consent.put("gdpr_consent_available", AdsHelper.getInstance().isAllowPersonalAds(context));
            }
        } catch (Exception e) {
            log("consent " + e);
        }
        InMobiSdk.init(context, FIRSTID, consent, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                // A null Error means success; otherwise its message becomes the failure reason.
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile(error.getMessage());
                }
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        InMobiSdk.setIsAgeRestricted(AgeVerifier.isAgeRestrictedUser());
    }
}
