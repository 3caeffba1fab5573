/*
 * Requests TradPlus interstitials for bidding, reusing an instance that an earlier timed-out
 * request left in a shared cache. `startRequestAd` reads "appKey,pid" and initialises the SDK
 * asynchronously. When initialisation succeeds, it looks up the cache key made of pid + "_" +
 * `getPlatAdzCodeAdzTypeKey()`. With no entry it starts a fresh load; with a loaded entry it
 * adopts that instance. `requestC2STimeOut` moves an in-flight instance into that cache instead of
 * discarding it. `notifyAdLoad` turns the reported ecpm into a price, applies the floor rule and
 * sets the reporting flags and extra parameters. The impression callback reports revenue.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import java.util.HashMap;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.CachedTradPlusAd;
import ads.adapter.TradPlusAdCache;
import ads.adapter.TradPlusManager;
import app.ads.AdNetworkNameChecker;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.ads.report.TradplusReportManager;
import app.util.ObjectConverter;

public class TradPlusInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * 竞价广告
     */
    public final static int ADPLAT_C2S_ID = 284;

    /**
     * Owned by this adapter until `requestC2STimeOut` hands it to the cache, or until
     * `onFinishClearCache` destroys it; both then set it to null.
     */
    private TPInterstitial tpInterstitial;
    private String mPid;
    /**
     * Empty unless `getFloorPrice` raised the price to the floor, in which case it holds the
     * network type ("1" or "2").
     */
    private String adNetWorkName = "";
    private String loadNetWorkName = "";
    private boolean isCacheInstance;
    private String childPlacementId;
    private AdChildConfig mVirIds;
    /**
     * Cleared at the start of each request and filled by `setBidPlatformId` only for sources that
     * are not main TradPlus networks.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Becomes true once `loadAd` has run; it gates the caching in `requestC2STimeOut`.
     */
    private boolean isStartLoad;

    public TradPlusInterstitialAdapter(Context ctx, AdOkParams okParams, AdzConfig3 adzCfg, AdEnvironment activityCreateEnv) {
        super(ctx, okParams, adzCfg, activityCreateEnv);
    }

    @Override
    public boolean startRequestAd() {
        // Cleared first, so parameters from a previous request cannot carry over into this one.
        extraReportParameter.clear();
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;

        }
        String[] adIdsArr = adPlatConfig.adIdVals.split(",");
        if (adIdsArr.length < 2) {
            return false;
        }
        String appKey = adIdsArr[0];
        final String pid = adIdsArr[1];
        log("appkey : " + appKey);
        log("pid : " + pid);
        mPid = pid;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // Returns true before initialisation finishes. An init failure fails the request.
        TradPlusManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                // The callback can arrive after the activity has finished or the request has timed
                // out; in either case nothing is loaded.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (isTimeOut) {
                    return;
                }
                log("onInitSucceed");
                // For example, pid "p1" and key "k" give the cache key "p1_k", the same key that
                // `requestC2STimeOut` and `isRequestingC2SInstanceAds` build.
                String uniqueId = pid + "_" + getPlatAdzCodeAdzTypeKey();
                CachedTradPlusAd cacheAds = TradPlusAdCache.getTradplusAds(uniqueId);
                if (cacheAds == null) {
                    loadAd();
                } else if (cacheAds.isLoadAds() && cacheAds.getTpInterstitial() != null) {
                    useCachedMaterial(uniqueId, cacheAds);
                }
            }

            @Override
            public void onInitFail(Object o) {
                // An init failure is reported as a request failure with code -999.
                notifyRequestAdFail(-999, "init fail " + o);

            }
        });
        return true;
    }

    /**
     * The listener is attached before `loadAd` so that no callback is missed. The request start
     * time and the bid-request reports are recorded before loading begins.
     */
    private void loadAd() {
        log("start load");
        isStartLoad = true;
        tpInterstitial = new TPInterstitial(ctx, mPid);
        tpInterstitial.setAdListener(tpAdListener);
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
        tpInterstitial.loadAd();
    }

    /**
     * 使用缓存的素材
     *
     * @param uniqueId 缓存素材 key
     * @param cacheAds 缓存的素材
     */
    private void useCachedMaterial(String uniqueId, CachedTradPlusAd cacheAds) {
        log("存在缓存，直接使用");
        isCacheInstance = true;
        TradPlusAdCache.removeTradplusAds(uniqueId);

        setStartRotaRequestTime(cacheAds.getStartRotaRequestTime());
        tpInterstitial = cacheAds.getTpInterstitial();
        tpInterstitial.setAdListener(tpAdListener);
        notifyAdLoad(cacheAds.getAdInfo());
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return tpInterstitial != null && tpInterstitial.isReady();
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " tpInterstitial " + tpInterstitial);
        if (isStartLoad) {
            // The instance moves to the shared cache together with its start time. Nulling the
            // field keeps `onFinishClearCache` from destroying it.
            if (tpInterstitial != null) {
                String uniqueId = mPid + "_" + getPlatAdzCodeAdzTypeKey();
                CachedTradPlusAd cachedAd = new CachedTradPlusAd(uniqueId, tpInterstitial);
                cachedAd.setStartRotaRequestTime(getStartRotaRequestTime());
                TradPlusAdCache.putTradplusAds(uniqueId, cachedAd);
                tpInterstitial = null;
            }
        }

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpInterstitial != null) {
            // Destroys only an instance still owned here; cached ones were detached earlier.
            tpInterstitial.onDestroy();
            tpInterstitial = null;
        }

    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        //记录是否竞价，以及胜者价格
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tpInterstitial != null) {
                    // If the instance is missing or not ready, nothing is shown and no error is
                    // reported.
                    boolean ready = tpInterstitial.isReady();
                    if (ready) {
                        log(" showInterstitial ");
                        tpInterstitial.showAd((Activity) ctx, "");
                    }
                }
            }
        });
    }

    public InterstitialAdListener tpAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo info) {
            log(" onAdLoaded ");
            notifyAdLoad(info);
        }

        @Override
        public void onAdFailed(TPAdError error) {
            String errorMsg = " onAdLoadFailed 请求失败 code:" + error.getErrorCode() + " msg " + error.getErrorMsg();
            log(errorMsg);
            notifyRequestAdFail(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onAdImpression(TPAdInfo info) {
            log(" onAdImpression ");
            notifyShowAd();
            // The ecpm is per thousand; for example, "1500" gives 1.5. An ecpm that is zero or
            // cannot be converted falls back to `getAdPrice()`.
            double bidPrice = ObjectConverter.ObjectToDoubleDef(info.ecpm, 0.0) / 1000;
            double price = (bidPrice > 0) ? bidPrice : getAdPrice();
            reportAdRevenue(info, price);
        }

        @Override
        public void onAdClicked(TPAdInfo info) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(TPAdInfo info) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdVideoStart(TPAdInfo info) {

        }

        @Override
        public void onAdVideoEnd(TPAdInfo info) {

        }

        @Override
        public void onAdVideoError(TPAdInfo info, TPAdError error) {
            log("onAdVideoError");
            // Records whether the failing source is a main TradPlus network before reporting the
            // show error.
            setShowFailMainPlat(AdNetworkNameChecker.isTradPlusMainNetworkNames(info.adSourceName));
            notifyShowAdError(error.getErrorCode(), error.getErrorMsg());
        }
    };

    /**
     * Called only when the price is at or below the floor. For types "1" and "2", it reports the
     * filled value, records the type and returns `floorPrice`; other types keep their price.
     */
    private double getFloorPrice(String adType, double price) {
        if ("2".equalsIgnoreCase(adType) || "1".equalsIgnoreCase(adType)) {
            reportFilledValueEvent(adType, childPlacementId, price);
            adNetWorkName = adType;
            return floorPrice;
        }
        return price;
    }

    private void notifyAdLoad(TPAdInfo info) {
        // A null info is reported as a load failure with code -999.
        if (info == null) {
            notifyRequestAdFail(-999, "");
            return;
        }
        log(" onAdLoaded adSourceName " + info.adSourceName + " adSourceId " + info.adSourceId + " ecpm " + info.ecpm + " isBiddingNetwork " + info.isBiddingNetwork);
        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(info, adzConfig.adzType);
        mVirIds = VirIdManager.getInstance().getTpVirIdsByUnionId(childPlacementId, mPid);
        // The larger of the ecpm and the child price is used; for example, an ecpm of 800 and a
        // child price of 1200 give 1200, so the price is 1.2.
        double bidPrice = ObjectConverter.ObjectToDoubleDef(info.ecpm, 0.0);
        bidPrice = Math.max(bidPrice, getChildPrice(info));
        double price = bidPrice / 1000d;
        adNetWorkName = "";
        if (price <= floorPrice) {
            price = getFloorPrice(info.adNetworkId, price);
        }
        loadNetWorkName = info.adSourceName;
        setBidPlatformId(loadNetWorkName);
        notifyRequestAdSuccess(price);
        reportUnionBidRequestSuccess(price);
    }

    private void setBidPlatformId(String adNetworkName) {
        // Main networks enable data reporting. Other sources turn it off, and bidding reports for
        // them follow `mVirIds.bidding == 1`; without `mVirIds`, bidding reports are off and no
        // extra parameters are added.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetworkName)) {
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
                return;
            }
            if (mVirIds.bidding == 1) {
                canReportBidding = true;
            } else {
                canReportBidding = false;
            }
            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            extraReportParameter.put("isSubPlat", 6);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }

    private double getChildPrice(TPAdInfo adInfo) {
        // Only network type "2" looks up a stored child price; any other type returns 0, so
        // `Math.max` keeps the ecpm.
        if ("2".equalsIgnoreCase(adInfo.adNetworkId)) {
            String childPlaceId = TradPlusManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
            return TradplusReportManager.getInstance().getChildPrice(childPlaceId, mPid);
        }
        return 0;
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
    public String getLoadNetWorkName() {
        return loadNetWorkName;
    }

    public void reportAdRevenue(TPAdInfo tpAdInfo, double ecpm) {
        if (tpAdInfo == null) {
            return;
        }
        // A price of zero or less reports no revenue at all.
        if (ecpm > 0) {
            String adSourceName = tpAdInfo.adSourceName;
            AdRevenueReporter.AdRevenueBean adRevenueBean = new AdRevenueReporter.AdRevenueBean(ecpm, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
            adRevenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
            adRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
            adRevenueBean.setSecond_price_max(getMaxSecondPrice());
            adRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
            AdRevenueReporter.getInstance().reportTradplusAppPurchase(adRevenueBean);
            // The price is scaled by one million before conversion to text; for example, 1.5
            // becomes 1500000.
            String sumPriceStr = ObjectConverter.ObjectToString(ecpm * 1000000d);
            // Main networks report through `reportAdvPrice`, a source named "Max" skips the
            // per-placement report, other sources report per child placement, and the union report
            // is sent in every case.
            if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adSourceName)) {
                reportAdvPrice(sumPriceStr, 1);
            } else if (!TextUtils.equals(adSourceName, "Max")) {
                String childPlaceId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                TradplusReportManager.getInstance().reportPrice(childPlaceId, sumPriceStr, mPid);
            }
            reportUnionAdvPrice(sumPriceStr);
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public int getMediationType() {
        return 6;
    }

    /**
     * True only when the cache holds an entry for this pid and key that has not finished loading.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String[] adIdsArr = adPlatConfig.adIdVals.split(",");
        if (adIdsArr.length < 2) {
            return false;
        }
        String pid = adIdsArr[1];
        log("pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        CachedTradPlusAd cacheAds = TradPlusAdCache.getTradplusAds(pid + "_" + getPlatAdzCodeAdzTypeKey());
        if (cacheAds == null) {
            return false;
        }
        return !cacheAds.isLoadAds();
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    private static final String TAG = "------Tradplus C2S Inter ";
}
