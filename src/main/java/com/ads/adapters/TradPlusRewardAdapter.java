/*
 * Requests and shows a TradPlus rewarded video and turns its callbacks into the adapter's load,
 * show, click, reward and revenue notifications. startRequestAd parses the app key and placement
 * id and initialises the SDK. Only after init succeeds does it create a TPReward and start
 * loading, so results arrive later through the listener. On load, the listener derives ecpm from
 * the network price and a stored child price, may raise it to a floor, and records which source
 * filled. startShowAd then shows the ad if it is ready. Impressions report revenue in currency
 * units, and placement prices are sent as micros text.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import ads.adapter.TradPlusManager;
import ads.adapter.VideoAdapter;
import app.ads.AdNetworkNameChecker;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.report.TradplusReportManager;
import app.util.ObjectConverter;
import config.AdChildConfig;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;

public class TradPlusRewardAdapter extends VideoAdapter {
    public final static int ADPLAT_ID = 744;
    private static final String TAG = "------Tradplus Video ";
    private TPReward tpReward;

    /**
     * Per-impression price: the larger loaded price divided by 1000, possibly raised to the floor
     * by getFloorPrice.
     */
    private double ecpm = 0d;
    /**
     * Set only by getFloorPrice, to network id "1" or "2" when that network's price was replaced
     * by the floor; each successful init resets it to empty.
     */
    private String adNetWorkName = "";
    private AdChildConfig adNetworkConfig;
    private String mPid;


    /**
     * TradPlus placement id of the source that filled; it is used to look up the child config and
     * to save bidding prices at show time.
     */
    private String childPlacementId;
    private String loadNetWorkName = "";

    public TradPlusRewardAdapter(Context context, AdConfig2 adPlatConfig, AdzConfig3 adzConfig2, VideoAdListener adsListener) {
        super(context, adPlatConfig, adzConfig2, adsListener);
    }


    private double getChildPrice(TPAdInfo adInfo) {
        String name = adInfo.adNetworkId;
        double price = 0d;
        // Only network id "2" has a stored child price, looked up by its TradPlus placement id and
        // this adapter's placement id; other networks give 0.
        if ("2".equalsIgnoreCase(name)) {
            String tradplusPlacementId = TradPlusManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
            price = TradplusReportManager.getInstance().getChildPrice(tradplusPlacementId, mPid);
        }
        return price;
    }

    private double getFloorPrice(String name, double price) {
        // The floor is floorPrice when bidding and the configured price otherwise. For network ids
        // "1" and "2", the real price is first reported as a filled-value event and then replaced
        // by the floor, while other ids keep their price; for example, when not bidding, with
        // configured price 0.01, network "2" and price 0.004, it returns 0.01.
        double floorPirce = 0d;
        if (isBidding()) {
            floorPirce = floorPrice;
        } else {
            floorPirce = adPlatConfig.price;
        }
        if ("2".equalsIgnoreCase(name) || "1".equalsIgnoreCase(name)) {
            reportFilledValueEvent(name, childPlacementId, price);
            adNetWorkName = name;
            price = floorPirce;
        }
        return price;
    }

    private void setWFPlatformId(String name) {
        // Request reporting is turned on only for TradPlus main network names; for any other
        // source canReportData is cleared and no request report is sent here.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(name)) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroying and nulling tpReward makes isLoaded return false and startShowAd do nothing
        // until a new load.
        if (tpReward != null) {
            tpReward.onDestroy();
            tpReward = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals is read as app key then placement id; fewer than two values, or either value
        // empty, fails the request at once.
        String[] adids = adPlatConfig.adIdVals.split(",");
        if (adids.length < 2) {
            return false;
        }
        String appid = adids[0];
        String pid = adids[1];
        log("appkey : " + appid);
        log("pid : " + pid);
        mPid = pid;
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Loading starts only after init succeeds, and true is returned before any result.
        // A failed init fails the request.
        TradPlusManager.getInstance().initSDK(ctx, appid, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                log("start load");
                // Per-load state is cleared before the new TPReward is created, so values from an
                // earlier fill are not reported for this one.
                adNetworkConfig = null;
                ecpm = 0d;
                adNetWorkName = "";
                tpReward = new TPReward((Activity) ctx, pid);
                tpReward.setAdListener(new RewardAdListener() {
                    /**
                     * 广告数据获取失败
                     * @param tpAdError
                     */
                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        // Results after a timeout, or once the activity is finishing, are dropped
                        // without any notification.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log(" onAdLoadFailed 请求失败" + " code:" + tpAdError.getErrorCode() + " msg "
                                + tpAdError.getErrorMsg());
                        // A failed load still sends the request report before the failure is
                        // passed on with the SDK's code and message.
                        reportRequestAd();
                        notifyRequestAdFail(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                    }

                    /**
                     * 广告加载成功
                     * @param adInfo
                     */
                    @Override
                    public void onAdLoaded(TPAdInfo adInfo) {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        if (adInfo == null) {
                            notifyRequestAdFail(-999, "");
                            return;
                        }
                        log(" onAdLoaded adSourceName " + adInfo.adSourceName + " adSourceId " +
                                adInfo.adSourceId + " ecpm " + adInfo.ecpm + " isBiddingNetwork " + adInfo.isBiddingNetwork);
                        // The loaded ecpm is read with 0 as the fallback, and the larger of it and
                        // the child price is divided by 1000; for example, 3.2 and 4.0 give 0.004.
                        double tempadprice = ObjectConverter.ObjectToDoubleDef(adInfo.ecpm, 0d);
                        double childprice = getChildPrice(adInfo);
                        ecpm = Math.max(tempadprice, childprice) / 1000;
                        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
                        adNetworkConfig = TradplusReportManager.getInstance().getChildConfig(mPid, childPlacementId);
                        // The source name is checked before success is notified, so canReportData
                        // and the request report match the source that filled.
                        setWFPlatformId(adInfo.adSourceName);
                        loadNetWorkName = adInfo.adSourceName;
                        // Only a price at or below the configured price goes through
                        // getFloorPrice, which may replace it with the floor.
                        if (ecpm <= adPlatConfig.price) {
                            ecpm = getFloorPrice(adInfo.adNetworkId, ecpm);
                        }
                        notifyRequestAdSuccess();
                    }

                    /**
                     * 广告关闭回调，用户点击关闭，开发者执行逻辑处理
                     * @param adInfo
                     */
                    @Override
                    public void onAdClosed(TPAdInfo adInfo) {
                        log( " onAdClosed");
                        notifyCloseVideoAd();
                    }

                    /**
                     * 广告展示成功回调，开发者可根据所拿ADInfo的uuid等信息上报分析服务器
                     * @param adInfo
                     */
                    @Override
                    public void onAdImpression(TPAdInfo adInfo) {
                        log(" onAdImpression");
                        notifyVideoStarted();
                        // Revenue uses the impression's own ecpm divided by 1000 when that is
                        // positive, and getAdPrice() otherwise.
                        double adPrice =  ObjectConverter.ObjectToDoubleDef(adInfo.ecpm,0d)/1000;
                        reportAdRevenue(adInfo,adPrice>0?adPrice:getAdPrice());
                    }

                    /**
                     * 广告点击回调，用户点击下载用户进度条等跳转行为上报开发者逻辑处理
                     * @param adInfo
                     */
                    @Override
                    public void onAdClicked(TPAdInfo adInfo) {
                        log(" onAdClicked");
                        notifyClickAd();
                    }

                    /**
                     * 激励视频播放完成，用户条件达成，开发者逻辑处理
                     */
                    @Override
                    public void onAdReward(TPAdInfo adInfo) {
                        log(" onAdRewarded");
                        // The reward callback reports both the reward, with an empty string, and
                        // completion.
                        notifyVideoRewarded("");
                        notifyVideoCompleted();
                    }

                    /**
                     * 广告播放失败回调，开发者可以处理等待下个播放
                     * @param adInfo
                     * @param adError
                     */
                    @Override
                    public void onAdVideoError(TPAdInfo adInfo, TPAdError adError) {
                        log(" onAdVideoError");
                        // Records whether the failing source is a main network before the show
                        // error is reported.
                        setShowFailMainPlat(AdNetworkNameChecker.isTradPlusMainNetworkNames(adInfo.adSourceName));
                        notifyShowAdError(adError.getErrorCode(), adError.getErrorMsg());
                    }

                    /**
                     * 广告开始播放
                     * @param adInfo
                     */
                    @Override
                    public void onAdVideoStart(TPAdInfo adInfo) {
                        log(" onAdVideoStart");
                    }

                    /**
                     * 广告播放完成
                     * @param adInfo
                     */
                    @Override
                    public void onAdVideoEnd(TPAdInfo adInfo) {
                        log(" onAdVideoEnd");
                    }
                });
                reportUnionRequest();
                setRotaRequestTime();
                tpReward.loadAd();

            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bidding prices for the filled placement are saved before showing, whether or not the ad
        // turns out to be ready.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown on the UI thread only when TPReward reports it ready; otherwise
                // nothing is shown and no error is reported here.
                if (tpReward != null && tpReward.isReady()) {
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        if (tpReward != null) {
            if (tpReward.isReady()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public double getSDKPrice() {
        // Zero or negative prices come back as 0.
        if (ecpm > 0) {
            return ecpm;
        } else {
            return 0;
        }
    }


    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    public void reportAdRevenue(TPAdInfo info,double adprice) {
        // Nothing is reported without ad info or a positive price, and the !(adprice > 0) form
        // also rejects NaN.
        if (info == null || !(adprice > 0)) {
            return;
        }
        String adSoucePlatId = info.adSourceName;
        String unitID = adzConfig.adzCode;
        AdRevenueReporter.AdRevenueBean bean = new AdRevenueReporter.AdRevenueBean(adprice, adPlatConfig.platId, unitID, adSoucePlatId);
        bean.setPrecisionTypeStr(info.ecpmPrecision);
        bean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        bean.setSecond_price_max(getMaxSecondPrice());
        bean.setSecond_price_backup(getMaxSecondPriceBackUp());
        AdRevenueReporter.getInstance().reportTradplusAppPurchase(bean);

        // The price is converted to micros before it becomes text, so 0.004 becomes 4000 micros.
        String adprice2 = ObjectConverter.ObjectToString(adprice * 1e6);
        // Main networks report through reportAdvPrice with type 1, and a "Max" source gets no
        // placement report. Any other source reports against its TradPlus placement id, and
        // reportUnionAdvPrice runs in each case.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adSoucePlatId)) {
            reportAdvPrice(adprice2, 1);
        } else if (TextUtils.equals(adSoucePlatId,"Max")){
            // no per-placement price report for Max
        } else {
            String childPlacementId = TradPlusManager.getInstance().getTpPlacementId(info, adzConfig.adzType);
            TradplusReportManager.getInstance().reportPrice(childPlacementId, adprice2,mPid);
        }
        reportUnionAdvPrice(adprice2);
    }

    @Override
    public AdChildConfig getAdNetworkConfig() {
        // Child config found on the last successful load; it is null before that, and each
        // successful init resets it to null.
        return adNetworkConfig;
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public String getLoadNetWorkName() {
        return loadNetWorkName;
    }

    @Override
    public int getMediationType() {
        return 6;
    }
}
