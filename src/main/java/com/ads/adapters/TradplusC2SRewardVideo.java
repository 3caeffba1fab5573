/*
 * Rewarded video from TradPlus mediation, loaded client-side and priced locally. startRequestAd
 * parses "appKey,unitGroupId" and inits the SDK. On success it either reuses a TPReward left in
 * TradPlusAdCache by an earlier timed-out request, under the key unitGroupId_adzKey, or creates
 * and loads a new one. A loaded ad is priced from its per-mille ecpm, may be raised to the floor,
 * and sets the reporting flags before success is notified. requestC2STimeOut parks an in-flight
 * instance in that cache, and isRequestingC2SInstanceAds reports whether a parked one is still
 * loading.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import ads.adapter.CachedTradPlusAd;
import ads.adapter.TradPlusAdCache;
import ads.adapter.TradPlusManager;
import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import app.ads.AdNetworkNameChecker;
import app.ads.AdRevenueReporter;
import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdzConfig3;
import config.AdConfig2;
import listener.VideoAdListener;
import app.ads.report.TradplusReportManager;
import app.util.ObjectConverter;

import java.util.HashMap;

public class TradplusC2SRewardVideo extends VideoAdapter {
    public static final int ADPLAT_C2S_ID = 284;//平台id
    private static final String TAG = "------Tradplus C2S Video ";
    /**
     * The unit group id; it is also the prefix of the cache key.
     */
    private String mPid;
    private String childPlacementId;
    /**
     * May be null when no child config matches the loaded source; setBidPlatformId handles that
     * case.
     */
    private AdChildConfig mVirIds;//子平台配置
    /**
     * Set only by loadAd, so an instance taken from the cache is never parked again on timeout.
     */
    private boolean isStartLoad;
    private TPReward tpReward;//视频实例
    /**
     * Reset on every load; it holds a network id only when the price was raised to the floor for
     * id "1" or "2".
     */
    private String adNetWorkName = "";
    private String loadNetWorkName = "";
    private boolean isCacheInstance;
    /**
     * Cleared at the start of each request and filled only for sources outside the main network
     * list.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public TradplusC2SRewardVideo(Context context, AdConfig2 config, AdzConfig3 platConfig, VideoAdListener adsListener) {
        super(context, config, platConfig, adsListener);
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 6;
    }

    @Override
    public AdChildConfig getAdNetworkConfig() {
        return mVirIds;
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public String getLoadNetWorkName() {
        return loadNetWorkName;
    }

    @Override
    public boolean startRequestAd() {
        // Cleared before any early return, so parameters from the last load never carry over, even
        // when this request is refused.
        extraReportParameter.clear();
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Needs at least two comma-separated parts: app key first, unit group second.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appKey = ids[0];//tradplus
        String unitGroupId = ids[1];//unitgroup
        log("appkey : " + appKey);
        log("pid : " + unitGroupId);
        mPid = unitGroupId;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitGroupId)) {
            return false;
        }
        String finalUnitGroupId = unitGroupId;
        // Init reports back asynchronously; returning true only means the request has started, and
        // its result comes through the notify calls.
        TradPlusManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // If the base class has already timed this request out, init success starts
                // nothing.
                if (isTimeOut) {
                    return;
                }
                log("onInitSucceed");
                // For unit group "u1" and adz key "k", the key is "u1_k"; requestC2STimeOut and
                // isRequestingC2SInstanceAds build it the same way.
                String cacheKey = finalUnitGroupId + "_" + getPlatAdzCodeAdzTypeKey();
                CachedTradPlusAd cachedAds = TradPlusAdCache.getTradplusAds(cacheKey);
                if (cachedAds == null) {
                    loadAd();
                } else {
                    // A parked entry that has not finished loading, or has no instance, starts
                    // nothing here; isRequestingC2SInstanceAds reports that state.
                    if (cachedAds.isLoadAds() && cachedAds.getTpReward() != null) {
                        useCachedMaterial(cacheKey, cachedAds);
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {
                // The init failure object is appended to the message as text.
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });
        return true;
    }

    /**
     * 开始加载广告
     */
    private void loadAd() {
        log("start load");
        // Marks this instance as loaded here, so a timeout can park it.
        isStartLoad = true;
        tpReward = new TPReward(ctx, mPid);
        // The listener is attached before loadAd so that no load callback is missed.
        tpReward.setAdListener(tpAdListener);
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
        tpReward.loadAd();
    }

    /**
     * video广告监听
     */
    public RewardAdListener tpAdListener = new RewardAdListener() {

        @Override
        public void onAdVideoStart(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            log(" onAdVideoError");
            // Records whether the failing source belongs to TradPlus's main networks before the
            // show error is notified.
            setShowFailMainPlat(AdNetworkNameChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName));
            notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
        }

        @Override
        public void onAdReward(TPAdInfo tpAdInfo) {
            log(" onAdRewarded");
            // Reward is notified before completion.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            String content = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
            log(content);
            notifyRequestAdFail(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
        }

        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            log(" onAdLoaded ");
            notifyAdLoad(tpAdInfo);
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            log(" onAdImpression");
            notifyVideoStarted();
            // TradPlus ecpm is per thousand impressions: "2500" gives 2.5. A value that is not
            // positive falls back to the adapter's own price.
            double ecpm = ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0) / 1000.0;
            reportAdRevenue(tpAdInfo, ecpm > 0 ? ecpm : getAdPrice());
        }

        @Override
        public void onAdVideoEnd(TPAdInfo tpAdInfo) {
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }
    };

    private void notifyAdLoad(TPAdInfo tpAdInfo) {
        // A load with no ad info, including a parked entry without info, counts as a failed
        // request.
        if (tpAdInfo == null) {
            notifyRequestAdFail(-999, "");
            return;
        }
        log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId + " ecpm " + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);
        // The child placement and its config are looked up before pricing, because the floor
        // report and the reporting flags use them.
        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
        mVirIds = VirIdManager.getInstance().getTpVirIdsByUnionId(childPlacementId, mPid);
        // Takes the larger of ecpm and child price, then divides by 1000; ecpm 1800 and child 2100
        // give 2.1.
        double newPrice = Math.max(ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0), getChildPrice(tpAdInfo)) / 1000.0;
        adNetWorkName = "";
        // With floor 2.0 and price 1.5, network "2" is raised to 2.0; other networks keep 1.5.
        if (newPrice <= floorPrice) {
            newPrice = getFloorPrice(tpAdInfo.adNetworkId, newPrice);
        }
        loadNetWorkName = tpAdInfo.adSourceName;
        // Reporting flags are set before success is notified, so they are in place when the
        // success is handled.
        setBidPlatformId(loadNetWorkName);
        notifyRequestAdSuccess(newPrice);
        reportUnionBidRequestSuccess(newPrice);
    }

    private void setBidPlatformId(String adSourceName) {
        // Main networks report data directly; other sources report through their child config, and
        // bidding reports only when that config has bidding == 1.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adSourceName)) {
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
                return;
            }
            canReportBidding = (mVirIds.bidding == 1);
            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            extraReportParameter.put("isSubPlat", 6);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }

    private double getChildPrice(TPAdInfo tpAdInfo) {
        // Only network id "2" has a stored child price, looked up by virtual placement and unit
        // group; any other network gives 0, so ecpm alone decides the price.
        if ("2".equalsIgnoreCase(tpAdInfo.adNetworkId)) {
            String virId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            return TradplusReportManager.getInstance().getChildPrice(virId, mPid);
        }
        return 0;
    }

    private double getFloorPrice(String adNetworkId, double ecpm) {
        if ("2".equalsIgnoreCase(adNetworkId) || "1".equalsIgnoreCase(adNetworkId)) {
            reportFilledValueEvent(adNetworkId, childPlacementId, ecpm);
            adNetWorkName = adNetworkId;
            return floorPrice;
        }

        return ecpm;
    }

    /**
     * 展示广告
     */
    @Override
    public void startShowAd() {
        log(" showAd ");
        // The winning, losing and losing-platform prices are saved under the child placement
        // before the ad is shown.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Run on the UI thread, with readiness checked again, since the instance may be
                // gone by the time the runnable runs.
                if (tpReward != null && tpReward.isReady()) {
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " tpReward " + tpReward);
        // Only an instance created by loadAd is parked; this adapter lets go of it.
        if (isStartLoad && tpReward != null) {
            // Keeps the original request start time with the instance, so a later reuse restores
            // it instead of starting timing again.
            String cacheKey = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            CachedTradPlusAd cachedAds = new CachedTradPlusAd(cacheKey, tpReward);
            cachedAds.setStartRotaRequestTime(getStartRotaRequestTime());
            TradPlusAdCache.putTradplusAds(cacheKey, cachedAds);
            // Clearing the field keeps onFinishClearCache from destroying the parked instance.
            tpReward = null;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpReward != null) {
            // Destroys the instance this adapter still holds; an instance already parked in the
            // cache is not touched.
            tpReward.onDestroy();
            tpReward = null;
        }
    }

    private void useCachedMaterial(String cacheKey, CachedTradPlusAd cachedAds) {
        log("存在缓存，直接使用");
        isCacheInstance = true;
        // The entry is removed before use, so no later request picks up the same instance.
        TradPlusAdCache.removeTradplusAds(cacheKey);
        // Restores the start time of the request that first loaded this instance.
        setStartRotaRequestTime(cachedAds.getStartRotaRequestTime());
        tpReward = cachedAds.getTpReward();
        // This adapter's listener replaces the one set when the instance was loaded, so show and
        // reward callbacks reach this adapter.
        tpReward.setAdListener(tpAdListener);
        notifyAdLoad(cachedAds.getAdInfo());
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds ");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String unitGroupId = ids[1];//unitgroup
        log("pid : " + unitGroupId);
        if (TextUtils.isEmpty(unitGroupId)) {
            return false;
        }
        // True only when a parked entry exists and has not finished loading; no entry, or a loaded
        // one, gives false.
        CachedTradPlusAd cachedAds = TradPlusAdCache.getTradplusAds(unitGroupId + "_" + getPlatAdzCodeAdzTypeKey());
        if (cachedAds == null) {
            return false;
        } else {
            return !cachedAds.isLoadAds();
        }
    }

    /**
     * 上报广告收益
     */
    public void reportAdRevenue(TPAdInfo tpAdInfo, double ecpm) {
        // Only a positive ecpm is reported; the impression callback has already fallen back to the
        // adapter price.
        if (tpAdInfo != null && ecpm > 0) {
            String adNetworkId = tpAdInfo.adSourceName;
            AdRevenueReporter.AdRevenueBean data = new AdRevenueReporter.AdRevenueBean(ecpm, adPlatConfig.platId, adzConfig.adzCode, adNetworkId);
            data.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
            data.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
            data.setSecond_price_max(getMaxSecondPrice());
            data.setSecond_price_backup(getMaxSecondPriceBackUp());
            AdRevenueReporter.getInstance().reportTradplusAppPurchase(data);
            // Revenue is sent in millionths: an ecpm of 2.5 becomes 2,500,000 before it is turned
            // into a string.
            String result = ObjectConverter.ObjectToString(ecpm * 1000000);
            //是tradplus的主平台收益
            if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetworkId)) {
                reportAdvPrice(result, 1);
            } else if (!TextUtils.equals(adNetworkId, "Max")) {
                String virId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                TradplusReportManager.getInstance().reportPrice(virId, result, mPid);
            }
            reportUnionAdvPrice(result);
        }
    }

    @Override
    public boolean isLoaded() {
        return tpReward != null && tpReward.isReady();
    }

    private void log(String content) {
        DauLogger.LogDByDebug("" + adPlatConfig.platId + TAG + content);
    }
}
