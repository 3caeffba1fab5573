/*
 * Loads and shows a Pangle (PAG SDK) interstitial for the mediation base class, in either bidding
 * or waterfall mode as reported by isBidding(). startRequestAd reads the app key and placement
 * from the config, initializes the SDK, and only then resets the per-request state and calls
 * PAGInterstitialAd.loadAd with the shared loadListener. On a load, onAdLoaded keeps the ad, hooks
 * its show, click, close and revenue callbacks, reads the winning ecpm, looks up virtual id
 * config, and sets the reporting flags and extra parameters before telling the base class the
 * request succeeded. startShowAd later plays the stored ad on the UI thread, and onAdReturnRevenue
 * feeds the revenue reports.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import java.util.HashMap;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.PangleSdkManager;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.util.ObjectConverter;

/**
 * 穿山甲
 */
public class PangleInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 393;// 广告平台id，自定义
    public static final int ADPLAT_C2S_ID = 439;// 广告平台id，自定义

    /**
     * Ad from the latest successful load; isLoaded and startShowAd read it, and onFinishClearCache
     * drops it.
     */
    private PAGInterstitialAd pagInterstitialAd;

    /**
     * Placement id passed to loadAd, set just before each load and used with the child placement
     * to look up virtual ids.
     */
    private String jhId;
    /**
     * Revenue of the winning source from the last load; reset to 0 before each load and returned
     * by getSDKPrice.
     */
    private double ecpm = 0d;
    /**
     * Virtual id config looked up in onAdLoaded; reset to null before each load, and both
     * reporting helpers branch on whether it is null.
     */
    private AdChildConfig mVirIds = null;
    private String childPlacementId;
    /**
     * Cleared before each load and filled by the two platform-id helpers; getExtraReportParameter
     * hands out this same map.
     */
    private volatile HashMap<String,Object> extraReportParameter=new HashMap<>();


    public PangleInterstitialAdapter(Context ctx, AdOkParams adOkParams, AdzConfig3 adzConfig, AdEnvironment env) {
        super(ctx, adOkParams, adzConfig, env);
    }


    private void log(String log) {
        // The prefix differs by mode so bidding and waterfall logs can be told apart.
        String _log = ((isBidding()) ? adPlatConfig.platId + "------PangleJH C2S Inter " : adPlatConfig.platId + "------PangleJH Inter ") + log;
        DauLogger.LogDByDebug(_log);
    }

    /**
     * Bidding path: canReportData is true only when the winning network name is exactly "pangle";
     * canReportBidding follows mVirIds.bidding == 1 whenever a mapping exists. For example, winner
     * "mintegral" with bidding 1 gives canReportData false and canReportBidding true. With
     * "pangle" and no mapping, canReportBidding keeps whatever value it had before. The five extra
     * parameters are filled only when a mapping exists.
     */
    private void setBidPlatformId(String network_name){
        if (TextUtils.equals(network_name, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;//是否上报数据
            } else {
                canReportData = true;
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        }
    }
    /**
     * Waterfall path: only a "pangle" winner sets canReportData and calls reportRequestAd; any
     * other network clears canReportData, sends no request report and leaves the extra parameters
     * empty.
     */
    private void setWFPlatformId(String network_name){
        if (TextUtils.equals(network_name, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;//是否上报数据
                reportRequestAd();
            } else {
                canReportData = true;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
            }
        } else {
            canReportData = false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (pagInterstitialAd != null){
            // With the reference gone, isLoaded returns false and startShowAd does nothing until
            // the next load.
            pagInterstitialAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both the stored ad and the SDK's own readiness are needed; an ad that is already shown
        // or expired fails the second check.
        return pagInterstitialAd != null && pagInterstitialAd.isReady();
    }

    /**
     * One listener serves every load, so it must only touch fields that startRequestAd resets
     * before each load.
     */
    private PAGInterstitialAdLoadCallback loadListener = new PAGInterstitialAdLoadCallback() {

        @Override
        public void onError(@NonNull PAGErrorModel pagError) {
            // Once the base class marks the request as timed out, late SDK results are dropped so
            // no success or failure is reported twice.
            if(isTimeOut){
                return;
            }
            // ctx must be an Activity here; the cast fails for any other Context.
            if (ctx == null||((Activity) ctx).isFinishing()) {
                return;
            }
            String logMsg = "onError";
            if (pagError != null){
                logMsg = " onAdLoadFailed 请求失败 code:" + pagError.getErrorCode() + " msg " + pagError.getErrorMessage();
            }
            log(logMsg);
            // Waterfall requests are reported here, on failure, because setWFPlatformId never
            // runs; bidding reports its request in startRequestAd instead.
            if(!isBidding()){
                reportRequestAd();
            }
            notifyRequestAdFail(pagError.getErrorCode(), pagError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if(isTimeOut){
                return;
            }
            if (ctx == null||((Activity) ctx).isFinishing()) {
                return;
            }
            log(" onAdLoaded ");
            if (ad == null) {
                log(" ad is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ad is null");
                return;
            }
            // The ad is stored before the revenue checks below, so those checks can still report
            // failure after this assignment.
            pagInterstitialAd = ad;
            pagInterstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {

                @Override
                public void onAdShowed() {
                    log(" onAdShowed ");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    log("onAdDismissed");
                    notifyCloseAd();
                }

                @Override
                public void onAdReturnRevenue(PAGAdEcpmInfo ecpmInfo) {
                    log(" onAdReturnRevenue " + ecpmInfo);
                    if (ecpmInfo == null) {
                        return;
                    }

                    // The SDK revenue is used when it converts to a positive number; otherwise
                    // (null, 0, or not numeric, giving the default 0.0) the configured price from
                    // getAdPrice is reported.
                    double adm_price = ObjectConverter.ObjectToDoubleDef(ecpmInfo.getRevenue(),0.0);
                    if(!(adm_price > 0.0)){
                        adm_price = getAdPrice().doubleValue();
                    }
                    reportAdRevenue(ecpmInfo,adm_price);
                }

                @Override
                public void onAdShowFailed(@NonNull PAGErrorModel showError) {
                    int errCode = 0;
                    String errMsg = "onAdShowFailed";
                    if(showError != null) {
                        errCode = showError.getErrorCode();
                        errMsg = " onAdShowFailed " + showError.getErrorCode() + " msg " + showError.getErrorMessage();
                    }
                    log(errMsg);
                    notifyShowAdError(errCode, errMsg);
                }
            });

            // A load without revenue or winning ecpm info cannot be priced, so it is reported as a
            // failure with code -999.
            PAGRevenueInfo revenueInfo = pagInterstitialAd.getPAGRevenueInfo();
            if (revenueInfo == null) {
                log(" revenueInfo is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "revenueInfo is null");
                return;
            }
            PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
            if (ecpmInfo == null) {
                log(" ecpmInfo is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ecpmInfo is null");
                return;
            }
            log(" onAdLoaded adSourceName " + ecpmInfo.getAdnName() + " adSourceId "
                    + ecpmInfo.getPlacement()+" ecpm "+ecpmInfo.getRevenue()+" isBiddingNetwork "+ecpmInfo.getBiddingType()+" jhID "+ecpmInfo.getAdUnit());

            log(" onAdLoaded getCpm "+ecpmInfo.getCpm()+" getCurrency "+ecpmInfo.getCurrency()+" getAdFormat "+ecpmInfo.getAdFormat()+" getPrecision "+ecpmInfo.getPrecision());

            childPlacementId = ecpmInfo.getPlacement();
            mVirIds = VirIdManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);
            // A revenue that does not convert gives 0.0, which getSDKPrice also reports as 0.
            double sdkEcpm = ObjectConverter.ObjectToDoubleDef(ecpmInfo.getRevenue(),0.0);
            ecpm = sdkEcpm;

            // Bidding passes the price to the base class and reports the union bid success;
            // waterfall uses the price-less success.
            if(isBidding()){
                setBidPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            }else{
                setWFPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess();
            }
        }
    };

    @Override
    public double getSDKPrice() {
        // Keeps negative values from being returned as a price.
        return ecpm > 0.0 ? ecpm : 0.0;
    }

    @Override
    public int getMediationType() {
        return 581;
    }

    /**
     * Sends the revenue bean and price reports for one impression, skipped when the info is
     * missing or the price is not positive. The price is scaled by one million before the string
     * conversion, so 0.0025 becomes 2500.0; the plain price report goes out only for a "pangle"
     * source, while the union price report always goes out.
     */
    public void reportAdRevenue(PAGAdEcpmInfo ecpmInfo,double adm_price){
        if (ecpmInfo == null||!(adm_price > 0.0)) {
            return;
        }
        String adSourceId = ecpmInfo.getAdnName();

        AdRevenueReporter.AdRevenueBean revenueBean = new AdRevenueReporter.AdRevenueBean(adm_price,adPlatConfig.platId,adzConfig.adzCode,adSourceId);
        revenueBean.setPrecisionTypeStr(ecpmInfo.getPrecision());
        revenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
        revenueBean.setSecond_price_max(getMaxSecondPrice());
        revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());

        AdRevenueReporter.getInstance().reportPangleAppPurchase(revenueBean);

        String cpm = ObjectConverter.ObjectToString(adm_price * 1_000_000L);
        if(TextUtils.equals(adSourceId, "pangle")) {
            reportAdvPrice(cpm, 1);
        }
        reportUnionAdvPrice(cpm);
    }

    @Override
    public boolean startRequestAd() {

        log(" 广告开始");
        String[] adIdsArr = adPlatConfig.adIdVals.split(",");
        if (adIdsArr.length < 2) {
            return false;
        }

        String appkey = adIdsArr[0];
        String pid = adIdsArr[1];

        log("appkey : "+appkey);
        log("pid : "+pid);

        if(TextUtils.isEmpty(appkey)||TextUtils.isEmpty(pid)||ctx == null||((Activity) ctx).isFinishing()){
            return false;
        }

        PangleSdkManager.getInstance().initSDK(ctx, appkey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {

                log("start load");
                // Resets the state of the previous load before the new one, so old prices, virtual
                // ids and parameters do not reach this request's reports.
                extraReportParameter.clear();
                ecpm = 0;
                jhId = pid;
                mVirIds = null;
                PAGInterstitialRequest request1 = new PAGInterstitialRequest(ctx);
                PAGInterstitialAd.loadAd(pid, request1, loadListener);

                // Request reports are sent right after loadAd is called, before any load result.
                if(isBidding()){
                    reportChildBidRequest();
                    reportUnionBidRequest();
                }else{
                    reportUnionRequest();
                }
                setRotaRequestTime();
            }

            @Override
            public void onInitFail(Object o) {
                // An init failure is reported as a failed request with code -999, and no load is
                // made.
                notifyRequestAdFail(-999, "init fail " + o);

            }
        });

        return true;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        // Returns the live map, so later clears and puts in this class show through to the caller.
        return extraReportParameter;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null||((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread because the ad may be cleared or
                // expire between the call and the run.
                if (pagInterstitialAd != null&&pagInterstitialAd.isReady()) {
                    log(" showInterstitial ");
                    pagInterstitialAd.show((Activity) ctx);
                }
            }
        });

    }
}
