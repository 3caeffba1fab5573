/*
 * Runs a TradPlus mediated banner. startRequestAd reads an app key and a placement from adIdVals.
 * If the TradPlus SDK is not yet started, it only starts it and returns false; otherwise it
 * creates a TPBanner whose listener forwards click, impression, load and show events. On load, the
 * winning child placement is resolved and a per-unit price is taken from the SDK or a child price,
 * or replaced by a floor. Reporting then follows either the bidding (C2S) path or the waterfall
 * path, depending on isBidding(). The ecpm, network name, child placement, virtual ids and extra
 * report parameters are written at load time and read later by impression reporting and the
 * getters.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;

import ads.adapter.AbstractBannerAd;
import ads.adapter.TradPlusManager;
import app.ads.AdNetworkNameChecker;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.report.TradplusReportManager;
import app.util.ObjectConverter;

/**
 * Tradplus聚合SDK
 */
public class TradPlusBannerAdapter extends AbstractBannerAd {

    //sdk的广告平台id
    public static final int ADPLAT_ID = 744;
    public static final int ADPLAT_C2S_ID = 284;

    private TPBanner tpBanner;
    /**
     * Reset to empty on each request and set only when getFloorPrice replaces the price with the
     * floor.
     */
    private String adNetWorkName = ""; // 真实广告平台名称
    private String mPid; // 广告id
    private AdChildConfig mVirIds;
    /**
     * Per-unit price (SDK eCPM divided by 1000) chosen at load time; getSDKPrice returns it when
     * positive.
     */
    private double ecpm = 0;
    private String childPlacementId;// 获胜子平台
    /**
     * Cleared at the start of each request and filled by setBidPlatformId only for networks that
     * are not TradPlus main networks.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public TradPlusBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback3) {
        super(viewGroup, context, adPlatConfig, adzConfig, adCallback3);
    }

    /**
     * Only adNetworkId "2" looks up a stored child price by its placement and mPid; every other
     * network gives 0.
     */
    private double getChildPrice(TPAdInfo tpAdInfo) {
        double price = 0;
        String platformId = tpAdInfo.adNetworkId;
        if ("2".equalsIgnoreCase(platformId)) {
            String placementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, this.adzConfig.adzType);
            price = TradplusReportManager.getInstance().getChildPrice(placementId, mPid);
        }
        return price;
    }

    /**
     * The floor is floorPrice when bidding and the configured price otherwise. For example, with a
     * floor of 2.0 and price 1.5, network "2" reports a filled value, records the name and returns
     * 2.0, while network "5" returns 1.5 unchanged.
     */
    private double getFloorPrice(String adNetWorkName, double price) {
        double minPrice = isBidding() ? this.floorPrice : this.adPlatConfig.price;
        if ("2".equalsIgnoreCase(adNetWorkName) || "1".equalsIgnoreCase(adNetWorkName)) {
            reportFilledValueEvent(adNetWorkName, childPlacementId, price);
            this.adNetWorkName = adNetWorkName;
            return minPrice;
        } else {
            return price;
        }
    }

    private void log(String msg) {
        String log = "------Tradplus Banner ";
        // The log prefix tells bidding (C2S) requests apart from waterfall requests.
        if (isBidding()) {
            log = "------Tradplus C2S Banner ";
        }
        DauLogger.LogDByDebug(adPlatConfig.platId + log + msg);
    }

    @Override
    public int getMediationType() {
        return 6;
    }

    /**
     * TradPlus main networks report by themselves. For other networks, the ids of the matched
     * virtual placement go into the extra parameters, and bid reporting happens only when its
     * bidding field is 1.
     */
    private void setBidPlatformId(String adNetworkId) {
        //只有tradplus平台才可以自己调用上报，其他SDK都是走统一的流程
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetworkId)) {
            canReportData = true;
        } else {
            canReportData = false;

            if (mVirIds == null) {
                // With no matched virtual ids, bid reporting is off and the extra parameters stay
                // empty from the clear at request start.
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

    private void setWFPlatformId(String adNetWorkName) {
        // In the waterfall path, only main networks report the request here; failed waterfall
        // loads report it in onAdLoadFailed.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetWorkName)) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaches the banner from the root view and destroys it.
        if (rootView != null && tpBanner != null) {
            rootView.removeView(tpBanner);
            tpBanner.onDestroy();
        }
    }

    // 上报广告收益
    public void reportAdRevenue(TPAdInfo tpAdInfo, double revenue) {
        // Nothing is reported when the ad info is null or the revenue is zero or negative.
        if (tpAdInfo != null && revenue > 0) {
            //上报给dau
            String adNetwork = tpAdInfo.adSourceName;//子平台
            AdRevenueReporter.AdRevenueBean revenueBean = new AdRevenueReporter.AdRevenueBean(revenue, adPlatConfig.platId, adzConfig.adzCode, adNetwork);
            revenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
            revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
            revenueBean.setSecond_price_max(getMaxSecondPrice());
            revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
            AdRevenueReporter.getInstance().reportTradplusAppPurchase(revenueBean);

            // Converts the per-unit revenue into micro units for the price reports; for example,
            // 0.5 becomes 500000.
            double price_union = revenue * 1000000;
            String union = ObjectConverter.ObjectToString(price_union);
            // 如果获取tradplus子平台收益，则上报给tradplus；否则上报给tradplus聚合
            if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetwork)) {
                reportAdvPrice(union, 1);
            } else if (!TextUtils.equals(adNetwork, "Max")) {
                String childPlacementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, this.adzConfig.adzType);
                TradplusReportManager.getInstance().reportPrice(childPlacementId, union, mPid);
            }
            reportUnionAdvPrice(union);
        }
    }


    @Override
    public boolean startRequestAd() {
        boolean isRequest = false;
        log(" 广告开始");

        extraReportParameter.clear();
        String[] ids = adPlatConfig.adIdVals.split(",");
        // An adIdVals with fewer than two entries cannot supply both an app key and a placement.
        if (ids.length < 2) {
            return false;
        }

        String appkey = ids[0];
        String pid = ids[1];

        log("appkey : " + appkey);
        log("pid : " + pid);

        // mPid is stored before validation, so it reflects the latest config even when the request
        // is refused.
        mPid = pid;
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid) || (ctx == null || ((Activity) ctx).isFinishing())) {
            return false;
        }

        // When the SDK has not started, this call only starts it and returns false; no load is
        // made until a later call.
        if (!TradPlusManager.getInstance().isInit()) {
            TradPlusManager.getInstance().initSDK(ctx, appkey, null);
        } else {
            log("start load");

            isRequest = true;
            // Clears price and network state left over from the previous load.
            adNetWorkName = "";
            ecpm = 0;
            tpBanner = new TPBanner((Activity) ctx); // 初始化，参数为Activity
            tpBanner.setAdListener(new BannerAdListener() {
                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    //点击广告
                    log(" onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    //回调广告展示
                    log(" onAdImpression ");
                    notifyShowAd();

                    // ecpm is parsed with a default of 0 and divided by 1000; the configured price
                    // is used when the result is not positive.
                    double price = (ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0) / 1000);
                    //根据实际返回的广告平台的价格来进行上报，如果没有返回就上报预配置价格
                    double price_rota = price > 0 ? price : getAdPrice();
                    reportAdRevenue(tpAdInfo, price_rota);
                }

                @Override
                public void onAdLoadFailed(TPAdError errorCode) {
                    //加载失败
                    String text = " onAdLoadFailed 请求失败 code:" + errorCode.getErrorCode() + " msg " + errorCode.getErrorMsg();
                    log(text);
                    // In the waterfall path, a failed load still counts as a request.
                    if (!isBidding()) {
                        reportRequestAd();
                    }
                    notifyRequestAdFail(errorCode.getErrorCode(), errorCode.getErrorMsg());
                }

                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    //资源加载完毕 此时拉取广告成功
                    if (tpAdInfo == null) {
                        // A success callback with no ad info is treated as a failure with code
                        // -999.
                        notifyRequestAdFail(-999, "");
                    } else {
                        log(" onAdLoaded " + " adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId + " ecpm " + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);
                        //赢得竞价的子平台id
                        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                        // The virtual ids are matched by the winning child placement and the main
                        // placement; setBidPlatformId depends on the result.
                        mVirIds = VirIdManager.getInstance().getTpVirIdsByUnionId(childPlacementId, pid);
                        double price = ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0);
                        double childPrice = getChildPrice(tpAdInfo);
                        // Takes the higher of the SDK eCPM and the child price before converting
                        // to a per-unit price. For example, "3000" and 0 give 3.0.
                        price = Math.max(price, childPrice);

                        price = price / 1000;

                        if (isBidding()) {//C2S广告
                            // Only a price strictly above floorPrice is kept; an equal or lower
                            // price goes through getFloorPrice.
                            ecpm = price > floorPrice ? price : getFloorPrice(tpAdInfo.adNetworkId, price);
                            setBidPlatformId(tpAdInfo.adSourceName);
                            notifyRequestAdSuccess(ecpm);
                            reportUnionBidRequestSuccess(ecpm);
                        } else {// S2S广告
                                // In the waterfall path, the same rule compares against the
                                // configured price instead of the bidding floor.
                                ecpm = price > adPlatConfig.price ? price : getFloorPrice(tpAdInfo.adNetworkId, price);
                                setWFPlatformId(tpAdInfo.adSourceName);
                                notifyRequestAdSuccess();
                        }
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError errorCode, TPAdInfo tpAdInfo) {
                    //广告显示失败
                    log(" onAdShowFailed ");
                    setShowFailMainPlat(AdNetworkNameChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName));
                    notifyShowAdError(errorCode.getErrorCode(), errorCode.getErrorMsg()); // 主动展示异常调用
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    //广告被关闭
                    log(" onAdClosed ");
                }

                @Override
                public void onBannerRefreshed() {
                    //Banner广告自动刷新
                    log(" onBannerRefreshed ");
                }
            });

            // Request reporting and the request time are recorded before loadAd.
            if (isBidding()) {
                reportChildBidRequest();
                reportUnionBidRequest();
            } else {
                reportUnionRequest();
            }

            boolean autoRefresh = tpBanner.isOpenAutoRefresh();
            log("isOpenAutoRefresh : " + autoRefresh);
            setRotaRequestTime();
            tpBanner.loadAd(pid); // 加载广告
        }
        return isRequest;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        //上报自定义竞价信息
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, this.getAdPrice(), this.getLosePrice(), this.getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the banner from any earlier parent before adding it, because a view can
                // have only one parent.
                log(" showBannerView");
                if (tpBanner != null) {
                    ViewGroup parentView = (ViewGroup) tpBanner.getParent();
                    if (parentView != null) {
                        parentView.removeView(tpBanner);
                    }
                    addAdView(tpBanner);
                }
            }
        });
    }

    @Override
    public String getAdNetworkName() {
        // Empty unless getFloorPrice replaced the price during this load.
        return adNetWorkName; // 真实广告平台名称
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        // Returns 0 instead of a negative price.
        return (ecpm > 0) ? ecpm : 0d;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        // Returns the live map, which the next startRequestAd clears.
        return extraReportParameter;
    }
}
