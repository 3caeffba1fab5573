/*
 * Static helpers that set extra parameters on AppLovin MAX ad objects. One group sets a back floor
 * price for each ad format. The other disables auto-retry for rewarded and interstitial ads, but
 * only for plat ids that ClusterRuleConfig marks with the cluster request rule. The retry setters
 * check, in order, the zone's closeAutoRetry flag, the lifetime show limit, the daily show limit
 * and a global auto_retry switch. The limits compare AdNumUtil show counts with thresholds from
 * adsExt. The first match sets disable_auto_retries to "true". getShowType packs close-view and
 * completion into a small number.
 */
package ads.adapter;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.HashMap;

import adsconfig.ClusterRuleConfig;
import app.ads.AdNumUtil;
import app.util.ObjectConverter;
import config.AdzConfig3;

public class MaxAdsHelper {

    private static final String TAG="MaxAdsManager";

    /**
     * A negative price or a null ad is logged and skipped. Otherwise the price is multiplied by
     * 1000 and formatted by ObjectConverter, with "0" as the fallback; for example, 0.25 is passed
     * as 250. All five floor setters use the same key and the same scaling.
     */
    public static void setVideoBackFloorPriceToMax(MaxRewardedAd rewardedAd,double price) {
        if (price < 0 || rewardedAd == null) {
            log(" setVideoBackFloorPriceToMax fail price <0 or rewardedAd null ");
            return;
        }
        rewardedAd.setExtraParameter("jC7Fp", ObjectConverter.ObjectToStringDef(price * 1000, "0"));

    }

    public static void setNativeBackFloorPriceToMax(MaxNativeAdLoader maxNativeAdLoader,double price) {
        if (price < 0 || maxNativeAdLoader == null) {
            log(" setNativeBackFloorPriceToMax fail price <0 or maxNativeAdLoader null ");
            return;
        }
        maxNativeAdLoader.setExtraParameter("jC7Fp", ObjectConverter.ObjectToStringDef(price * 1000, "0"));

    }


    public static void setHotSplashBackFloorPriceToMax(MaxAppOpenAd maxAppOpenAd,double price) {
        if (price < 0 || maxAppOpenAd == null) {
            log(" setHotSplashBackFloorPriceToMax fail price <0 or maxAppOpenAd null ");
            return;
        }
        maxAppOpenAd.setExtraParameter("jC7Fp", ObjectConverter.ObjectToStringDef(price * 1000, "0"));

    }

    public static void setIntBackFloorPriceToMax(MaxInterstitialAd maxInterstitialAd,double price) {
        if (price < 0 || maxInterstitialAd == null) {
            log(" setIntBackFloorPriceToMax fail price <0 or maxInterstitialAd null ");
            return;
        }
        maxInterstitialAd.setExtraParameter("jC7Fp", ObjectConverter.ObjectToStringDef(price * 1000, "0"));
    }
    public static void setBannerBackFloorPriceToMax(MaxAdView bannerView,double price) {
        if (price < 0 || bannerView == null) {
            log(" setBannerBackFloorPriceToMax fail price <0 or bannerView null ");
            return;
        }
        bannerView.setExtraParameter("jC7Fp", ObjectConverter.ObjectToStringDef(price * 1000, "0"));
    }


    /**
     * The body is empty, so the failure messages in this class are discarded.
     */
    private static void log(String msg) {
    }


    private final static String KEY_AUTO_RETRY = "auto_retry";
    private final static String KEY_DISABLE_AUTO_RETRIES = "disable_auto_retries";
    private final static String KEY_LIFETIME_AUTO_RETRY = "lifetime_auto_retry";
    private final static String KEY_DAILY_AUTO_RETRY = "daily_auto_retry";

    /**
     * Does nothing unless isClusterReqRule holds for adplatId. When it does, adzConfig and adsExt
     * are dereferenced, so they must not be null. The method returns after the first condition
     * that disables retries, since one flag is enough.
     */
    public static void setVideoAutoRetry(int adplatId, HashMap<String, String> adsExt,MaxRewardedAd rewardedAd,AdzConfig3 adzConfig,String limitAdsId) {
        if (isClusterReqRule(adplatId)) {
            //Do not load if you turn off automatic retries
            boolean isClose=adzConfig.closeAutoRetry==1;
            if (isClose) {
                setVideoDisableRetry(rewardedAd);
                return;
            }
            //Exceeding the lifetime show limit, do not load
            if (exceedShowLimitInLife(adsExt,limitAdsId)) {
                setVideoDisableRetry(rewardedAd);
                return;
            }
            //Exceeding the daily show limit, do not load
            if (exceedShowLimitInDay(adsExt,limitAdsId)) {
                setVideoDisableRetry(rewardedAd);
                return;
            }
            //The backend configuration closes automatic retries, and loading automatic retries is not allowed
            if (isCloseGlobalAutoRetry(adsExt)) {
                setVideoDisableRetry(rewardedAd);
            }
        }

    }

    /**
     * Same checks in the same order as setVideoAutoRetry, applied to an interstitial ad.
     */
    public static void setInterstitialAutoRetry(int adplatId, HashMap<String, String> adsExt, MaxInterstitialAd maxInterstitialAd, AdzConfig3 adzConfig, String limitAdsId) {

        if (isClusterReqRule(adplatId)) {
            //Do not load if you turn off automatic retries
            boolean isClose=adzConfig.closeAutoRetry==1;

            if (isClose) {
                setInterDisableRetry(maxInterstitialAd);
                return;
            }
            //Exceeding the lifetime show limit, do not load
            if (exceedShowLimitInLife(adsExt,limitAdsId)) {
                setInterDisableRetry(maxInterstitialAd);
                return;
            }
            //Exceeding the daily show limit, do not load
            if (exceedShowLimitInDay(adsExt,limitAdsId)) {
                setInterDisableRetry(maxInterstitialAd);
                return;
            }
            //The backend configuration closes automatic retries, and loading automatic retries is not allowed
            if (isCloseGlobalAutoRetry(adsExt)) {
                setInterDisableRetry(maxInterstitialAd);
            }
        }
    }


    /**
     * Only the exact string "1" closes retries; a missing key gives null and so false.
     */
    private static boolean isCloseGlobalAutoRetry(HashMap<String, String> adsExt) {
        String auto_retry = adsExt.get(KEY_AUTO_RETRY);
        return "1".equals(auto_retry);
    }

    //Exceed daily exposure limit
    private static boolean exceedShowLimitInDay(HashMap<String, String> adsExt, String limitAdsId) {
        // The threshold comes from daily_auto_retry; a missing or unparsable value becomes 0,
        // which means no limit. Example: threshold 3 with 3 cluster shows today returns true, and
        // 2 shows returns false.
        String dailyNum = adsExt.get(KEY_DAILY_AUTO_RETRY);
        int dailyNumInt = ObjectConverter.ObjectToIntDef(dailyNum, 0);
        if (dailyNumInt > 0) {
            int clusterShowNumInDay = AdNumUtil.getInstance().getClusterShowNumInDay(limitAdsId);
            return clusterShowNumInDay >= dailyNumInt;
        } else {
            return false;
        }
    }

    //Exceeding lifetime exposure limit
    private static boolean exceedShowLimitInLife(HashMap<String, String> adsExt, String limitAdsId) {
        // This is the lifetime counterpart of the daily check: the local named dailyNum holds the
        // lifetime_auto_retry threshold, and 0 again means no limit.
        String dailyNum = adsExt.get(KEY_LIFETIME_AUTO_RETRY);
        int dailyNumInt = ObjectConverter.ObjectToIntDef(dailyNum, 0);
        if (dailyNumInt > 0) {
            int clusterShowNumInDay = AdNumUtil.getInstance().getClusterShowNumAllLife(limitAdsId);
            return clusterShowNumInDay >= dailyNumInt;
        } else {
            return false;
        }
    }


    private static void setInterDisableRetry(MaxInterstitialAd maxInterstitialAd) {
        maxInterstitialAd.setExtraParameter(KEY_DISABLE_AUTO_RETRIES, "true");
    }

    private static void setVideoDisableRetry(MaxRewardedAd rewardedAd) {
        rewardedAd.setExtraParameter(KEY_DISABLE_AUTO_RETRIES, "true");
    }


    /**
     * Bit 1 is set for a positive closeViewRate and 2 is added for completion, only for plat ids
     * 777 and 168. Example: 777 with rate 5 and complete gives 3; 168 with rate 0 and complete
     * gives 2; any other id gives 0.
     */
    public static int getShowType(int adplatId, int closeViewRate, boolean complete) {
        int showType = 0;
        if (adplatId == 777 || adplatId == 168) {
            if(closeViewRate>0){
                showType = 1;
            }
            if(complete){
                showType+=2;
            }
        }
        return showType;
    }

    private static boolean isClusterReqRule(int adplatId){
        if(ClusterRuleConfig.getInstance().isClusterReqRule(adplatId)){
            return true;
        }
        return false;
    }

}
