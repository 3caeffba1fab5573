/*
 * Loads and shows a Pangle rewarded video through the PAG SDK, acting as a waterfall source or a
 * client-side bidding source depending on isBidding(). startRequestAd checks the "appKey,pid"
 * config and starts SDK init; on init success the per-request state is reset and loadAd runs with
 * loadListener. On load, the win ecpm info names the serving network and placement, which are
 * mapped to virtual ids through VirIdManager. setBidPlatformId or setWFPlatformId then set the
 * reporting flags and fill extraReportParameter. Interaction callbacks forward show, click,
 * reward, close and revenue events, with revenue going through reportAdRevenue. isLoaded and
 * startShowAd depend on pagRewardedAd, which onFinishClearCache drops.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import ads.adapter.PangleSdkManager;
import ads.adapter.VideoAdapter;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.VirIdManager;
import app.util.ObjectConverter;
import config.AdChildConfig;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;

import java.util.HashMap;

public class PangleRewardVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 393;
    public static final int ADPLAT_C2S_ID = 439;//c2s 渠道号

    /**
     * Placement of the network that won the load, read from the win ecpm info.
     */
    private String childPlacementId;
    /**
     * The pid of the current request, used together with childPlacementId to look up virtual ids.
     */
    private String jhId;
    /**
     * Revenue parsed from the win ecpm info, reset to 0 on each load and returned by getSDKPrice.
     */
    private double ecpm = 0;
    /**
     * Null after each reset and stays null when the lookup finds no mapping, which selects the
     * default reporting branches.
     */
    private AdChildConfig mVirIds = null;

    private PAGRewardedAd pagRewardedAd;

    /**
     * Cleared on each load and filled by the platform-id methods; getExtraReportParameter hands
     * out this same map, so callers see later changes.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();


    public PangleRewardVideoAdapter(Context ctx, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener adListener) {
        super(ctx, adPlatConfig, adzConfig, adListener);
    }

    private void log(String msg) {
        String tag = "------PangleJH Video ";
        if (isBidding()) {
            tag = "------PangleJH C2S Video ";
        }
        DauLogger.LogDByDebug(adPlatConfig.platId + tag + msg);
    }

    /**
     * canReportData is true only when the serving network is "pangle", while canReportBidding
     * follows mVirIds.bidding == 1 and is false without a mapping. Extra parameters are filled
     * whenever a mapping exists, whatever the network. Example: network "admob" with a mapping
     * whose bidding is 1 gives canReportData false and canReportBidding true.
     */
    private void setBidPlatformId(String platformName) {
        if (TextUtils.equals(platformName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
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
     * In waterfall mode only a "pangle" network enables data reporting and triggers
     * reportRequestAd; extra parameters are added only when that network also has a mapping.
     */
    private void setWFPlatformId(String platformName) {
        if (TextUtils.equals(platformName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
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
    public boolean startRequestAd() {
        log(" 广告开始");
        // Expects "appKey,pid"; any fields after the second are ignored.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 2) {
            return false;
        }

        String appKey = split[0];
        String pid = split[1];
        log("appkey : " + appKey);
        log("pid : " + pid);

        // ctx is cast to Activity, so an Activity context is required.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Loading starts only from the init success callback. This method returns true before that
        // callback runs, and onInitFail fails the request.
        PangleSdkManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object val) {
                log("start load");
                // Per-load state is reset so values from a previous ad cannot carry into this
                // one's reports; mVirIds stays null until onAdLoaded resolves it.
                extraReportParameter.clear();
                ecpm = 0;
                jhId = pid;
                mVirIds = null;

                PAGRewardedRequest request = new PAGRewardedRequest(ctx);
                PAGRewardedAd.loadAd(pid, request, loadListener);

                // Bidding reports both child and union bid requests, while the waterfall reports
                // only the union request.
                if (isBidding()) {
                    reportChildBidRequest();
                    reportUnionBidRequest();
                } else {
                    reportUnionRequest();
                }

                setRotaRequestTime();
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(-999, "init fail " + msg);

            }
        });

        return true;
    }

    private PAGRewardedAdLoadCallback loadListener = new PAGRewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(PAGRewardedAd ad) {
            // Loads finishing after a timeout or after the Activity is finishing are ignored.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(" onAdLoaded ");
            if (ad == null) {
                log(" ad is null");
                // On waterfall failure paths reportRequestAd runs before the failure notification;
                // bidding skips it.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ad is null");
                return;
            }

            pagRewardedAd = ad;
            // A fresh interaction callback is attached to each loaded ad and forwards its events
            // to the base notify methods.
            pagRewardedAd.setAdInteractionCallback(new PAGRewardedAdInteractionCallback() {
                @Override
                public void onAdShowed() {
                    //SDK广告展示成功，回调该方法。
                    log(" onAdShowed ");
                    notifyVideoStarted();
                }

                @Override
                public void onUserEarnedRewardFail(@NonNull PAGErrorModel errorModel) {
                    //SDK 给用户的奖励发放失败，回调该方法。
                    if (errorModel != null) {
                        log(" onUserEarnedRewardFail " + errorModel.getErrorCode() + " msg " + errorModel.getErrorMessage());
                    }
                }

                @Override
                public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
                    //SDK广告展示失败，回调该方法。
                    int errCode = 0;
                    String msg = "onAdShowFailed";
                    if (errorModel != null) {
                        errCode = errorModel.getErrorCode();
                        msg = " onAdShowFailed " + errorModel.getErrorCode() + " msg " + errorModel.getErrorMessage();
                    }
                    log(msg);
                    notifyShowAdError(errCode, msg);
                }

                @Override
                public void onAdClicked() {
                    //SDK广告展示点击，回调该方法。
                    log(" onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    //SDK广告关闭，回调该方法。
                    log(" onAdDismissed");
                    notifyCloseVideoAd();
                }

                @Override
                public void onAdReturnRevenue(PAGAdEcpmInfo info) {
                    //广告回传广告收益
                    log(" onAdReturnRevenue " + info);
                    if (info == null) {
                        return;
                    }
                    // This local ecpm hides the field; a missing or non-positive revenue parses to
                    // 0 and falls back to getAdPrice().
                    double ecpm = ObjectConverter.ObjectToDoubleDef(info.getRevenue(), 0);
                    if (!(ecpm > 0)) {
                        ecpm = getAdPrice();
                    }
                    reportAdRevenue(info, ecpm);
                }

                @Override
                public void onUserEarnedReward(PAGRewardItem item) {
                    //SDK广告奖励发放，回调该方法。
                    log(" onUserEarnedReward");
                    // The reward is notified before completion.
                    notifyVideoRewarded("");
                    notifyVideoCompleted();
                }
            });

            // An ad without revenue info or a win ecpm is treated as a failed load even though an
            // ad object exists.
            PAGRevenueInfo revenueInfo = pagRewardedAd.getPAGRevenueInfo();
            if (revenueInfo == null) {
                log(" revenueInfo is null");
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "revenueInfo is null");
                return;
            }

            PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
            if (ecpmInfo == null) {
                log(" ecpmInfo is null");
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ecpmInfo is null");
                return;
            }

            log(" onAdLoaded adSourceName " + ecpmInfo.getAdnName()
                    + " adSourceId " + ecpmInfo.getPlacement()
                    + " ecpm " + ecpmInfo.getRevenue()
                    + " isBiddingNetwork " + ecpmInfo.getBiddingType()
                    + " jhID " + ecpmInfo.getAdUnit()
            );
            log(" onAdLoaded getCpm " + ecpmInfo.getCpm()
                    + " getCurrency " + ecpmInfo.getCurrency()
                    + " getAdFormat " + ecpmInfo.getAdFormat()
                    + " getPrecision " + ecpmInfo.getPrecision()
            );
            childPlacementId = ecpmInfo.getPlacement();
            // Maps the winning placement and the request pid to virtual ids; the result decides
            // the reporting flags below.
            mVirIds = VirIdManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);

            ecpm = ObjectConverter.ObjectToDoubleDef(ecpmInfo.getRevenue(), 0);
            // Bidding passes the parsed price to both the success notification and the union bid
            // report; the waterfall notifies without a price.
            if (isBidding()) {
                setBidPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onError(@NonNull PAGErrorModel errorModel) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            String msg = "onError";

            if (errorModel != null) {
                msg = " onAdLoadFailed 请求失败 code:" + errorModel.getErrorCode() + " msg " + errorModel.getErrorMessage();
            }

            log(msg);
            // Same rule as on load: only the waterfall reports the request before failing.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(errorModel.getErrorCode(), errorModel.getErrorMessage());
        }
    };

    /**
     * Nothing is reported unless ecpm is positive. The price string is ecpm times 1,000,000, so
     * ecpm 0.0025 gives 2500.0 before conversion to a string. The advertiser price goes out only
     * when the source network is "pangle", and the union price always goes out.
     */
    public void reportAdRevenue(PAGAdEcpmInfo ecpmInfo, double ecpm) {
        if (ecpmInfo == null || !(ecpm > 0)) {
            return;
        }
        String adSourceName = ecpmInfo.getAdnName();
        AdRevenueReporter.AdRevenueBean infoBean = new AdRevenueReporter.AdRevenueBean(ecpm, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
        infoBean.setPrecisionTypeStr(ecpmInfo.getPrecision());
        infoBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        infoBean.setSecond_price_max(getMaxSecondPrice());
        infoBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        AdRevenueReporter.getInstance().reportPangleAppPurchase(infoBean);

        String price = ObjectConverter.ObjectToString(ecpm * 1000000);

        if (TextUtils.equals(adSourceName, "pangle")) {
            reportAdvPrice(price, 1);
        }

        reportUnionAdvPrice(price);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Showing happens on the UI thread and only when the ad reports ready; otherwise the call
        // does nothing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pagRewardedAd != null && pagRewardedAd.isReady()) {
                    log(" showVideo ");
                    pagRewardedAd.show((Activity) ctx);
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the reference makes isLoaded return false until the next load.
        if (pagRewardedAd != null) {
            pagRewardedAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return pagRewardedAd != null && pagRewardedAd.isReady();
    }

    @Override
    public int getMediationType() {
        return 581;
    }

    @Override
    public double getSDKPrice() {
        // Never returns a negative price; anything not above 0 becomes 0.
        return ecpm > 0 ? ecpm : 0;
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    @Override
    public boolean isCacheRequest() {
        // Returns false.
        return false;
    }
}
