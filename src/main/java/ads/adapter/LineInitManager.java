/*
 * Initializes the FiveAd SDK with one lazily built FiveAdConfig and then reports success. The
 * config's child-directed flag comes from AgeVerifier through getPrivacyStates. initPlatforSDK
 * first queries the EEA and personal-ad state when isExecuteStableGDPR allows it. It then passes
 * the privacy state into getAndNoCreateFiveAdConfig before calling FiveAd.initialize.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.NeedChildDirectedTreatment;

import app.ads.AdsHelper;
import app.ads.AgeVerifier;
import app.ads.UmpDialogUtil;
import com.ads.adapters.BaseInitManager;

public class LineInitManager extends BaseInitManager {

    private volatile FiveAdConfig fiveAdConfig;

    private LineInitManager() {
        TAG="LineInitManager ";
    }

    public static LineInitManager getInstance() {
        if (instance == null) {
            synchronized (LineInitManager.class) {
                if (instance == null) {
                    instance = new LineInitManager();
                }
            }
        }
        return instance;
    }

    public static volatile LineInitManager instance;


    /**
     * Synchronized so only one config is built. Only the first call's arguments take effect, and
     * later calls return the cached config unchanged. An empty publisherId falls back to FIRSTID.
     * Sound is set to !sound, so passing false enables sound by default.
     */
    public synchronized FiveAdConfig getAndNoCreateFiveAdConfig(String publisherId, boolean debugLog, boolean sound, NeedChildDirectedTreatment needChildDirectedTreatment) {
        publisherId= TextUtils.isEmpty(publisherId)?FIRSTID:publisherId;
        if (fiveAdConfig == null) {
            fiveAdConfig = new FiveAdConfig(publisherId);
            fiveAdConfig.isTest = debugLog;
            fiveAdConfig.enableSoundByDefault(!sound);
            if (needChildDirectedTreatment!= null) {
                fiveAdConfig.needChildDirectedTreatment = needChildDirectedTreatment;
            }
        }
        return fiveAdConfig;
    }


    /**
     * Returns null when AgeVerifier cannot supply an age, and the config then keeps the SDK's own
     * child-directed default.
     */
    public NeedChildDirectedTreatment getPrivacyStates() {
        NeedChildDirectedTreatment needChildDirectedTreatment=null;
        if(AgeVerifier.canReturnAge()){
            if (AgeVerifier.isAgeRestrictedUser()) {
                //Age-restricted user set true
                needChildDirectedTreatment = NeedChildDirectedTreatment.TRUE;
            }else{
                //Otherwise set false
                needChildDirectedTreatment = NeedChildDirectedTreatment.FALSE;
            }
        }
        return needChildDirectedTreatment;
    }




    @Override
    public void initPlatforSDK(Context context) {

        // Stays true unless the stable GDPR check runs; it is only used in the log line below.
        boolean isEea=true;
        if(isExecuteStableGDPR(context)) {
            isEea= AdsHelper.getInstance().isLocationEea(context);
            AdsHelper.getInstance().isAllowPersonalAds(context);
        }
        log(" UmpDialogUtil setHasUserConsent " + isEea +" getGDPRCustom "+UmpDialogUtil.getInstance().getGDPRCustom()+" isLocationEea "
                +AdsHelper.getInstance().isLocationEea(context));
        // Uses FIRSTID, test mode off and sound on by default, unless an earlier call has already
        // built the config.
        FiveAd.initialize(context,getAndNoCreateFiveAdConfig(FIRSTID,false,false,getPrivacyStates()));
        OnInitSuccess("");

    }
}
