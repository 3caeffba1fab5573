package ads.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads.AdNetworkNameChecker;
import app.ads.AdNumUtil;
import app.ads.AdRevenueReporter;
import app.ads.AdsCommonUtil;
import app.ads.AdsSceneManager;
import app.ads.DauLogger;
import app.ads.EcpmManager;
import app.ads.VirIdManager;
import manager.AdConfigManager;
import manager.AdEventReporter;
import adsmanager.AdsShowTracker;
import layout.AdLayouts;
import app.ads.report.AdsParamsHelper;
import adsconfig.ClusterRuleConfig;
import bid.BidRequest;
import bid.BidResult;
import config.AdChildConfig;
import config.AdzConfig2;
import config.AdzConfig3;
import app.explore.PlatConfig;
import net.HttpUtil;
import app.thread.ThreadPools;
import threading.ThreadUtils;
import app.util.AnalyticsFacade;
import app.util.ObjectConverter;
import com.adv.core.AdsManager;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.bean.MaxPriceBean;
import com.utils.AdsBidType;

import crypto.StringDecryptor;
import gson.config.bean.local.VirIds;
import mediation.config.MediationConstants;
import app.analytics3.StatisticFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 平台的 需要实现这个类
 * Ads 广告类 包裹起来的
 * 每个广告平台 单独控制类
 */
public abstract class AdAdapter {
    public static final int ADPLAT_ID = 0; // 平台id
    /**
     * Message passed to notifyRequestAdFail, together with code -999, when the timeout scheduled
     * by startTimer fires.
     */
    public final String REQUEST_TIMEOUT_ERROR = "requestTimeOut";// 请求超时
    /**
     * Values compared against mState by the getState* helpers. mState starts at -1, which matches
     * none of them, and this class itself assigns only STATE_START (setStateStart) and STATE_FAIL
     * (setLoadFail).
     */
    public static int STATE_START = 0;// 开始请求
    public static int STATE_SUCCESS = 1; // 请求成功
    public static int STATE_FAIL = 2; // 请求失败
    public static int STATE_REQUEST = 3; // 正在请求
    /**
     * 广告平台配置的属性
     */
    public AdzConfig3 adPlatConfig;
    /**
     * 广告模块的属性
     */
    public AdzConfig2 adzConfig;
    public String adsurgeShowReportUuid;
    /**
     * Set to true by the timeout task in startTimer; nothing in this class resets it to false.
     */
    public boolean isTimeOut = false; // 是不是超时状态了
    public boolean isBidTimeOut = false; // 出价是不是超时

    /**
     * 上下文对象
     */
    public Context ctx;
    /**
     * Armed by reportShow and cleared by reportClick and startTimer. While it is false,
     * reportClick still sends a click analytics event, with reClick set to 1, but no server
     * report.
     */
    public boolean canReportClick = false;//是否可以上报点击事件
    /**
     * Union counterpart of canReportClick: armed by reportUnionShow, cleared by reportUnionRequest
     * and by the first reportUnionClick.
     */
    public boolean canReportUnionClick = false;//是否可以上报点击事件
    /**
     * Armed by reportShow and cleared by the first reportVideoComplete or by startTimer, so each
     * show reports completion at most once.
     */
    public boolean canReportVideoCompleted = false;//是否可以上报视频播放完成
    /**
     * Armed by reportUnionShow and cleared by reportUnionRequest or by the first
     * reportUnionCompleted.
     */
    public boolean canReportUnionCompleted = false;//是否可以上报视频播放完成
    /**
     * Armed by reportRequestAd and consumed by reportRequestAdFail, so only the first failure
     * after each request is reported.
     */
    public boolean canReportRequestError = false;//是否可以上报请求失败
    /**
     * Armed by reportRequestAdScucess or reportWaterFallSuccess and consumed by reportShowAdError,
     * so a show failure is reported only after a successful load and only once.
     */
    public boolean canReportShowError = false;//是否可以上报展示失败
    //广告请求默认超时时间，2秒
    public int reqOutTime = 2000;
    /**
     * When false, the self reports (request, fill, show, click, completion, close, show timeout)
     * return early while the union reports still run. getMaxPricePlatId and getMaxPriceAdzPlat
     * also read it to choose the child config's ids.
     */
    public boolean canReportData = true;//是否可以上报广告数据 针对出价使用
    /**
     * Gates every bid request, bid success and bid failure report sent for this platform.
     */
    public boolean canReportBidding = true;//是否可以上报广告出价相关的 具有区分性
    public AdEventListener mReaAdListener;
    public volatile BannerAdListener2 readBannerAdListener;
    public int reLoadTime;
    //重新加载标记
    public volatile boolean reloading = false;
    /**
     * Holds the executor of the pending request timeout. startTimer replaces it and stopTimer
     * shuts it down, which cancels a timeout that has not fired yet.
     */
    public ScheduledExecutorService reqTimeListenerTimer;
    public volatile boolean isReceiveBidResult = false;
    /**
     * Epoch milliseconds kept in doubles. reportRequestAd resets startRequestTime and
     * setRotaRequestTime resets startRotaRequestTime; isCacheRequest decides which one fill and
     * failure times are measured from.
     */
    public double startRequestTime = System.currentTimeMillis();
    public double startRotaRequestTime = System.currentTimeMillis();
    /**
     * Filled with formatted price strings by reportShow and reportUnionShow and merged into their
     * reports. getShowPrice reads winPrice back, so it must run after one of them has written it.
     */
    public HashMap<String, String> winPriceMap = new HashMap<>();
    /**
     * Current load state; -1 until setStateStart or setLoadFail is called.
     */
    public int mState = -1;
    public final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";
    public volatile long lastClickVideoTime;
    private long showBannerTime;
    private boolean canReloadApiVideo = true;//是否可以加载api 视频
    /**
     * -1 means no explore price. The union request and success reports include it only when it is
     * zero or more.
     */
    private volatile double explorePrice = -1;//底价提升测试的价格
    private volatile boolean hasContinueExplore = false;//是否继续请求下一个级别的平台
    private volatile int showType = -1;//广告展示的样式
    /**
     * WTF is the non-bidding value: isBidding is true for any other type and isC2SBidding only for
     * C2S.
     */
    private AdsBidType bidType = AdsBidType.WTF;// 竞价 的类型
    /**
     * Used as the bidding floor by getBidOrWfFloorPrice; non-bidding adapters use
     * adPlatConfig.price instead.
     */
    public double floorPrice = 0;
    /**
     * Returned as-is by getAdPrice whenever the adapter is bidding, even while it is still 0.
     */
    public double biddingPrice = 0; // 中标价格
    /**
     * Formatted into losePrice, and losePlat into losePlat, in every show report.
     */
    public double losePrice = 0;
    public int losePlat = -1;
    /**
     * 表示是否可以支持归因
     */
    private volatile boolean canOnlineInstall = false;
    /**
     * Starts at construction time and is moved by setCacheBannerTime; isReachMaxCacheTime compares
     * it against one hour.
     */
    private long cacheBannerTime = System.currentTimeMillis();
    public String creativeId = "";
    private String advantaAdId = "";
    private String failAdvantaCreativeId = "";
    private volatile boolean isOutPlatC2SShowAdapter = false;
    /**
     * Seven entries, indices 0 to 6, read as jhsdk_key[adzConfig.adzUnionType] by every analytics
     * event that carries jhsdk, so adzUnionType must stay in that range.
     */
    private String[] jhsdk_key = new String[]{
            StringDecryptor.decrypt(new byte[]{32, 38, 48}, new byte[]{68}), "admob", "", "max", "", "", "tradplus"};
    /**
     * Reported as is_pplat on non-cache show-failure analytics, and when false it stops
     * reportShowAdError from sending the server upType 26 report.
     */
    private boolean isShowFailMainPlat = true;
    private volatile boolean isLoadBidBanner = false;
    private volatile boolean isJoinShowComparePrice = false;
    private volatile boolean isSdkShowCallback = false;
    private volatile boolean isSdkRevenueCallback = false;
    /**
     * Written together by setSecondPriceMax. max_bid_price_adz_plat is preferred by
     * getPriceAdzPlat when it is not 0.
     */
    public double second_max_bid_price = 0;
    public double second_max_bid_price_backup = 0;
    public int max_bid_price_adz_plat = 0;
    /**
     * Separate from second_max_bid_price. These two are written only by their setters and are
     * copied into the revenue bean in reportAdvAppPurchase.
     */
    private double maxSecondPrice = 0;
    private double maxSecondPriceBackUp = 0;
    private List<HashMap<String, Object>> maxPriceSuccessPlat = new ArrayList<>();

    /**
     * Sampled event: the slot's audio_request_report_ratio must be positive and the user's ratio
     * from StatisticFilter must not exceed it. For example, with a ratio of 20, a user at 35 is
     * skipped and a user at 10 is reported; a missing or non-numeric ratio becomes 0 and nothing
     * is sent.
     */
    public void adsOnEventDeviceVolume() {
        Object rate = adzConfig.customParams.get("audio_request_report_ratio");
        int ratio = ObjectConverter.ObjectToIntDef(rate, 0);
        int deviceRatio = StatisticFilter.getInstance().getUserRatio();
        if (ratio <= 0 || deviceRatio > ratio) {
            return;
        }

        HashMap<String, Object> properties = createBaseNewEvent();
        // jhsdk_key is indexed by adzUnionType: 0, 1 admob, 3 max, 6 tradplus.
        properties.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        properties.put("adz_type", adzConfig.adzType);
        properties.put("ringer_mode", DevicesUtils.getRingerMode());
        properties.put("media_volume", DevicesUtils.getMediaVolume());
        properties.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));

        AnalyticsFacade.onNewEvent("device_volume", properties, new int[]{1, 4});
    }

    /**
     * Interstitial close analytics. Mode difficulty is added only when it is not -1 and inter_name
     * only when it is non-empty.
     */
    public void adsOnInsertCloseNewEvent() {
        if (!canReportData) {
            return;
        }

        HashMap<String, Object> params = createBaseNewEvent();
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            params.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        params.putAll(AdEventReporter.getInstance().getGameParam(adzConfig.adzCode));
        params.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        AnalyticsFacade.onNewEvent("insert_close", params, new int[]{1, 4});
    }

    /**
     * Shorthand for stateType 0; see the two-argument overload for which types actually emit.
     */
    public void adsOnNewEvent(int type) {
        adsOnNewEvent(type, 0);
    }

    /**
     * The callers in this class pass 6 for a request failure (reportRequestAdFail) and 7 for a
     * show failure (reportShowAdError). The type also indexes EMPTY_STRINGS for the event name.
     * Type 6 is dropped when StatisticFilter's AdReportFilter returns false.
     */
    public void adsOnNewEventError(int type, int code, String message) {
        if (type == 6) {
            if (!StatisticFilter.getInstance().AdReportFilter()) {
                //不上报广告加载
                return;
            }
        }

        HashMap<String, Object> params = createBaseNewEvent();
        params.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        params.put("adzErrorCode", code);
        params.put("adzErrorMsg", message);
        // Request failures are always marked is_pplat true. Show failures are marked false for
        // cache requests, otherwise they carry isShowFailMainPlat, the config platId and pplatid
        // 0.
        if (type == MediationConstants.SIX) {
            params.put("is_pplat", true);
        } else if (type == MediationConstants.SEVEN) {
            if (isCacheRequest()) {
                params.put("is_pplat", false);
            } else {
                params.put("is_pplat", isShowFailMainPlat);
                params.put("platId", adPlatConfig.platId);
                params.put("pplatid", 0);
            }
        }
        params.putAll(StatisticFilter.getInstance().getGameProperties());
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[type], params, new int[]{1, 4});
    }

    public boolean canExplore;
    public boolean canReload;
    private volatile boolean isCanAddNumClickCount = false;
    private volatile boolean isBannerShow = false;
    public AdzConfig2 newAdzConfig;
    public AdzConfig3 newAdPlatConfig;
    public PlatConfig platExtraParam;
    private final double limitTime = 300;
    private boolean canFinishBanner = true; // 当前的banner可以主动销毁

    /**
     * False when either config is missing. Otherwise AdNumUtil decides from the platform's
     * timesLimit string whether more requests are allowed for this slot and platform.
     */
    public boolean canShowFourLimit() {
        boolean can = false;
        if (adzConfig != null && adPlatConfig != null) {
            can = AdNumUtil.getInstance()
                    .canReqMaxNum(
                            adzConfig, adPlatConfig.timesLimit, getAdPlatId());
        }
        return can;
    }

    /**
     * Picks the price in three steps: biddingPrice when bidding, then the SDK price if positive,
     * then the configured price. For example, a non-bidding adapter whose getSDKPrice returns 0
     * (the base value) and whose config price is 1.5 returns 1.5.
     */
    public Double getAdPrice() {
        if (isBidding()) {
            return biddingPrice;
        }
        double price = getSDKPrice();
        if (price > 0) {
            return price;
        }
        return adPlatConfig.price;
    }

    /**
     * When a child config is supplied and canReportData is false, the child's adzPlat is used;
     * otherwise the platform's.
     */
    public int getMaxPriceAdzPlat(AdChildConfig data) {
        //入口是聚合的
        if (data != null && !canReportData) {
            return data.adzPlat;
        }
        return adPlatConfig.adzPlat;
    }

    /**
     * Never returns null: if AdsSceneManager has no bean, a bean holding only the adzPlat and
     * platId resolved from the same child-config rule is created.
     */
    @NonNull
    public MaxPriceBean getMaxPriceBean(Object object, AdChildConfig data, double ad_id) {
        MaxPriceBean bean =
                AdsSceneManager.getInstance()
                        .getMaxPriceBean(
                                object,
                                adzConfig,
                                isBidding(),
                                getMaxPricePlatId(data),
                                getMaxPriceAdzPlat(data),
                                ad_id);
        if (bean == null) {
            bean = new MaxPriceBean(getMaxPriceAdzPlat(data), getMaxPricePlatId(data));
        }
        return bean;
    }

    /**
     * Same choice as getMaxPriceAdzPlat, but returning the platform id.
     */
    public int getMaxPricePlatId(AdChildConfig data) {
        //入口是聚合的
        if (data != null && !canReportData) {
            return data.platformId;
        }
        return adPlatConfig.platId;
    }

    public double getMaxSecondPrice() {
        DauLogger.LogDByDebug(" getMaxSecondPrice " + maxSecondPrice);
        return maxSecondPrice;
    }

    public double getMaxSecondPriceBackUp() {
        DauLogger.LogDByDebug(" getMaxSecondPriceBackUp " + maxSecondPriceBackUp);
        return maxSecondPriceBackUp;
    }

    /**
     * Only for platforms that isMaxPlat accepts. It first tries the stored max_bid_price_adz_plat,
     * then a non-zero adzPlat from getExtraReportParameter; anything else falls back to
     * adPlatConfig.adzPlat. For example, a stored value of 0 with extras {adzPlat: 77} gives 77.
     */
    public int getPriceAdzPlat() {
        if (isMaxPlat()) {
            if (max_bid_price_adz_plat != 0) {
                return max_bid_price_adz_plat;
            } else {
                HashMap<String, Object> params = getExtraReportParameter();
                if (params != null) {
                    int adzPlat = ObjectConverter.ObjectToIntDef(params.get("adzPlat"), 0);
                    if (adzPlat != 0) {
                        return adzPlat;
                    }
                }
            }
        }
        return adPlatConfig.adzPlat;
    }

    /**
     * The custom skip time is returned unscaled when it exceeds the raw rotaTimeout; otherwise
     * rotaTimeout is multiplied by 1000. With the base custom time 0 and rotaTimeout 3 the result
     * is 3000; with a custom time of 4000 it is 4000.
     */
    public int getRotaTimeOut() {
        int time1 = getCostomSkipOutTime();
        int time0 = adPlatConfig.rotaTimeout;
        if (time1 > time0) {
            return time1;
        } else {
            return time0 * 1000;
        }
    }

    /**
     * Bid-win path: counts the event as type 1 in setNumCount, then sends the self upType 15
     * report and the union upType 15 report.
     */
    public void notifyBidPriceHeigh() {
        setNumCount(1);
        reportBidPriceHeigh();
        reportUnionBidWin();
    }

    /**
     * Counts a bid request as type 0 and sends upType 17 if canReportBidding allows it.
     */
    public void notifyBidPriceRequest() {
        setNumCount(0);
        reportBidPriceRequest();
    }

    /**
     * Records a successful response for the request-interval key before sending the bid success
     * report.
     */
    public void notifyBidPriceRequestSuccess() {
        recordAdReqInterReceiveMessage(true);
        reportBidPriceRequestSuccess();
    }

    /**
     * A failed response is recorded against the request interval only for C2S bids that
     * isPreLoadBid marks as preloaded; the failure report itself is sent for every bid type.
     */
    public void notifyReportBidPriceRequestFail(String errorMessage) {
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
            }
        }
        reportBidPriceRequestFail(errorMessage);
    }

    /**
     * Analytics event FOUR plus server upType 24, both skipped when canReportData is false.
     */
    public void notifyShowTimeOut() {
        if (!canReportData) {
            return;
        }
        adsOnNewEvent(MediationConstants.FOUR);
        reportShowTimeOut();
    }

    /**
     * Only stages the new configs; setNewConfig swaps them in later, and only if both are
     * non-null.
     */
    public void reSetConfig(AdzConfig2 config2, AdzConfig3 config3) {
        this.newAdzConfig = config2;
        this.newAdPlatConfig = config3;
    }

    public void recordAdReqInterReceiveMessage(boolean result) {
        // The key has the form platId_adzType_adzId, for example "500_1_12"; the reqInter value is
        // truncated to int.
        String key = getAdPlatId() + "_" + adzConfig.adzType + "_" + adzConfig.adzId;
        AdsSceneManager.getInstance().recordAdReqInterReceiveMessage(key, result, (int) adPlatConfig.reqInter);
    }

    /**
     * The showPrice string is converted to a number before the upType 22 report is sent.
     */
    public void reportAdvPrice(String showPrice, int priceType) {
        HashMap<String, Object> has = getReportHasMapParam();
        has.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        has.put("showPrice", ObjectConverter.ObjectToDouble(showPrice));
        has.put("priceType", priceType);
        reportEventSever(has, 22);
    }

    /**
     * Bid request for an explicit child platform. isSubPlat and pPlatId are added only when both
     * are non-zero.
     */
    public void reportBidPriceRequest(
            int platId, int adzplat, String adidVals, int isSubPlat, int pPlatId) {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> has = getReportHasMapParam(platId, adzplat, adidVals);
        if (isSubPlat != 0 && pPlatId != 0) {
            has.put("isSubPlat", isSubPlat);
            has.put("pPlatId", pPlatId);
        }
        reportEventSever(has, 17);
    }

    /**
     * Sends one upType 17 report for each child VirIds entry whose bidding flag is 1. isSubPlat
     * comes from getMediationType, so the base value of 0 leaves both sub-platform keys out.
     */
    public void reportChildBidRequest() {
        List<VirIds> childList = adPlatConfig.admobPlatVirIds;
        if (childList != null && !childList.isEmpty()) {
            for (VirIds childConfig : childList) {
                if (childConfig.getBidding() == 1) {
                    reportBidPriceRequest(
                            childConfig.getPlatformId(),
                            childConfig.getAdzPlat(),
                            childConfig.getVirId(),
                            getMediationType(),
                            adPlatConfig.platId);
                }
            }
        }
    }

    /**
     * When not armed, this sends only a repeat-click analytics event (reClick 1). Otherwise it
     * disarms the flag first, adds the banner click position for adzType 0, sends server upType 4
     * and then the normal click analytics event.
     */
    public void reportClick() {
        if (!canReportClick) {
            adsOnNewEvent(3, 1);
            return;
        }
        HashMap<String, Object> has = getReportHasMapParam();
        canReportClick = false;
        if (adzConfig.adzType == 0) {
            getBannerClickPos();
            has.put("pos", getBannerClickPos());
        }
        has.putAll(AdEventReporter.getInstance().getGameParam());
        reportEventSever(has, 4);
        adsOnNewEvent(3);
        if (canReportInterLevel()) {
            AdsParamsHelper.handleAdsLevel("inters_click_level");
        }

    }

    /**
     * The click count (type 3) is added at most once per show, because setNumCount consumes
     * isCanAddNumClickCount. The listener, the union report and then the self report follow in
     * that order.
     */
    public void reportClickAd() {
        setNumCount(3);
        if (mReaAdListener != null) {
            mReaAdListener.ClickCallBack();
        }

        reportUnionClick();
        if (canReportData) {
            reportClick();
        }
    }

    /**
     * 点击遮罩视图的事件上报
     */
    public void reportClickAdCoverView() {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("adzId", adzConfig.adzId);
        params.put("adzCode", adzConfig.adzCode);
        params.put("setId", adzConfig.setId);
        params.put("flowGroupId", adzConfig.flowGroupId);
        params.put("rotaId", adzConfig.rotaId);
        // Aggregated child path. Without a child config it falls back to adPlatConfig.platId for
        // pplatid and the fixed 404 for platId. Otherwise the ids come from getRealPlatId, which
        // lets extra report parameters override them.
        if (getMediationType() != 0 && !canReportData) {
            AdChildConfig data = getAdNetworkConfig();
            params.put("pplatid", data != null ? data.pPlatId : adPlatConfig.platId);
            params.put("platId", data != null ? data.platformId : 404);
        } else {
            int[] platIds = getRealPlatId();
            params.put("pplatid", platIds[1]);
            params.put("platId", platIds[0]);
        }
        AnalyticsFacade.onNewEvent("click_ad_cover_view", params, new int[]{1});
    }

    /**
     * 广告填充 事件显示
     */
    public void reportFilledValueEvent(
            String AdPlatId, String adUnitId, double errorRevenue) {
        // Analytics-only event; AdPlatId is reported as the network name and adUnitId as the
        // placement.
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("adzCode", adzConfig.adzCode);
        params.put("flowGroupId", adzConfig.flowGroupId);
        params.put("platId", adPlatConfig.platId);
        params.put("adNetworkName", AdPlatId);
        params.put("placementId", adUnitId);
        params.put("error_revenue", errorRevenue);
        AnalyticsFacade.onNewEvent("max_filled_value", params, new int[]{1});
    }

    /**
     * Server upType 13 carrying the close time, skipped when canReportData is false.
     */
    public void reportIntersClose(int itstCloseTime) {
        if (!canReportData) {
            return;
        }
        HashMap<String, Object> has = getReportHasMapParam();
        has.put("itstCloseTime", itstCloseTime);
        reportEventSever(has, 13);
    }

    /**
     * maxbid 上报
     */
    public void reportMaxBidPriceRequestSuccess(
            List<HashMap<String, Object>> maxFullPlatPrice, String thisAdPlatId, String adUnitId) {
        // Runs only when the slot's maxbid_report custom parameter converts to 1 and every
        // argument is present.
        Object object = adzConfig.customParams.get("maxbid_report");
        if (ObjectConverter.ObjectToLongDef(object, 0L) != 1) {
            return;
        }
        if (maxFullPlatPrice == null
                || maxFullPlatPrice.isEmpty()
                || TextUtils.isEmpty(thisAdPlatId)
                || TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // Each entry is skipped if it lacks a placement or network name, or if it has a negative
        // or missing revenue (missing converts to -1). When bidding, the entry whose placement
        // equals thisAdPlatId is also skipped.
        for (HashMap<String, Object> map : maxFullPlatPrice) {
            //判断分层数据
            if (map == null || map.isEmpty()) {
                continue;
            }
            String adNetworkPlacement = ObjectConverter.ObjectToStringDef(map.get("network_placement"), "");
            String adNetwork = ObjectConverter.ObjectToStringDef(map.get("network_name"), "");
            if (TextUtils.isEmpty(adNetworkPlacement) || TextUtils.isEmpty(adNetwork)) {
                continue;
            }
            double price = ObjectConverter.ObjectToDoubleDef(map.get("revenue"), -1);
            if (price < 0) {
                continue;
            }
            boolean isWinner = TextUtils.equals(adNetworkPlacement, thisAdPlatId);
            //竞价胜出平台不上报
            if (isBidding() && isWinner) {
                continue;
            }
            //判断maxbid子平台是否在后台配置
            HashMap<String, Object> params =
                    getMaxPriceExtraMessage(adNetwork, adNetworkPlacement, adUnitId);
            if (params == null) {
                continue;
            }
            // Revenue for the network named in this branch is raised to the floor when it is 0 or
            // below it. For example, with a floor of 0.5, a revenue of 0.2 is reported as
            // 0.50000000.
            double floorPrice = getBidOrWfFloorPrice();
            // facebook maxbid返回的数据是有小于预设底价的的数据或者0的数据，需要特殊处理一下
            if ("Facebook".equalsIgnoreCase(adNetwork)) {
                if (price < floorPrice || price == 0) {
                    price = floorPrice;
                }
            }
            HashMap<String, Object> upMap = getReportNoExtraParameterHasMapParam();
            upMap.putAll(params);
            // The winner's price goes out as winPrice and the others as losePrice, each formatted
            // to eight decimals, in an upType 18 report.
            if (isWinner) {
                upMap.put("winPrice", String.format(Locale.US, "%.8f", price));
            } else {
                upMap.put("losePrice", String.format(Locale.US, "%.8f", price));
            }
            reportEventSever(upMap, 18);
        }
    }

    public void reportRequest() {
        // Fill time in seconds, measured from the request start that isCacheRequest selects and
        // capped at limitTime. A start 4.25 s ago gives 4.25; a start 600 s ago gives 300.
        double startTime = 0;
        if (isCacheRequest()) {
            startTime = (System.currentTimeMillis() - startRequestTime) / 1000;
        } else {
            startTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
        }
        if (startTime > limitTime) {
            startTime = limitTime;
        }
        String.format(Locale.US, "%.1f", startTime);
        adsOnNewEvent(1);
        HashMap<String, Object> has = getReportHasMapParam();
        has.put("fillTime", startTime);
        Locale locale = Locale.US;
        double price = getAdPrice();
        // The negated test also turns NaN, as well as zero and negative prices, into 0.
        if (!(price > 0)) {
            price = 0;
        }
        has.put("winPrice", String.format(locale, "%.8f", price));
        reportEventSever(has, 2);
    }

    /**
     * The start time and error flag are set before the canReportData check, so union-only adapters
     * can still report their first failure.
     */
    public void reportRequestAd() {
        startRequestTime = System.currentTimeMillis();
        canReportRequestError = true;
        // Bidding adapters also send the union request report.
        if (isBidding()) {
            reportUnionRequest();
        }
        if (!canReportData) {
            return;
        }
        adsOnNewEvent(0);
        reportEventSever(getReportHasMapParam(), 1);
    }

    /**
     * Reports only server upType 1. It skips the union report, the analytics event and the
     * canReportData check, and it does not read the price.
     */
    public void reportRequestAd(double price) {
        startRequestTime = System.currentTimeMillis();
        canReportRequestError = true;
        reportEventSever(getReportHasMapParam(), 1);
    }

    /**
     * The listener hears every failure. The reports below run only for the first failure after
     * reportRequestAd, because the flag is cleared here.
     */
    public void reportRequestAdFail(int errorCode, String message) {
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(false);
        }

        if (!canReportRequestError) {
            return;
        }
        canReportRequestError = false;
        reportUnionRequestFail(errorCode, message);
        adsOnNewEventError(6, errorCode, message);
        if (!canReportData) {
            return;
        }

        // The server failure report (upType 23) also needs the online switch
        // REPORT_REQUEST_AD_FAIL, which defaults to false when missing. Its back time is capped
        // like the fill time.
        boolean isReportReqailFail =
                ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (isReportReqailFail) {
            double startTime = 0;
            if (isCacheRequest()) {
                startTime = (System.currentTimeMillis() - startRequestTime) / 1000;
            } else {
                startTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            }

            if (startTime > limitTime) {
                startTime = limitTime;
            }
            String.format(Locale.US, "%.1f", startTime);
            HashMap<String, Object> has = getReportHasMapParam();
            has.put("backTime", startTime);
            has.put("error_code", errorCode + "");
            has.put("error_msg", message);
            reportEventSever(has, 23);
        }
    }

    /**
     * Arms canReportShowError, so a later show failure can be reported, before notifying the
     * listener and the reports.
     */
    public void reportRequestAdScucess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
        reportUnionRequestSuccess();
        if (canReportData) {
            reportRequest();
        }
    }

    /**
     * Arms click and completion for this show. The price fields are rebuilt from getAdPrice,
     * getLosePrice and getLosePlat and kept in winPriceMap before the realtime upType 3 report is
     * sent.
     */
    public void reportShow(String winPrice, int winPlat) {
        canReportClick = true;
        canReportVideoCompleted = true;
        HashMap<String, Object> has = getReportHasMapParam();
        Locale locale = Locale.US;
        winPrice = String.format(locale, "%.8f", getAdPrice());
        String s = String.format(locale, "%.8f", getLosePrice());
        String s3 = String.valueOf(getLosePlat());
        winPriceMap.put("winPrice", winPrice);
        winPriceMap.put("losePrice", s);
        winPriceMap.put("losePlat", s3);
        has.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        has.putAll(winPriceMap);
        reportEventSever(has, 3);
        // Must run after winPriceMap is filled, because getShowPrice reads winPrice back from it
        // when bidding.
        double appPrice = getShowPrice();
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, appPrice);
        if (isCanReportWFUserValueGroup() || isBidding()) {
            saveUserValueGroupPrice(appPrice);
        }
        // Revenue reporting happens only for cache requests. The extra price reports are sent only
        // when the price is positive and the purchase filter allowed it. Example: 0.0025 is sent
        // as the showPrice string "2500.0".
        if (isCacheRequest()) {
            boolean result = reportAdvAppPurchase(appPrice);
            if (appPrice > 0 && result) {
                reportAdvShowPrice(appPrice);
                reportUnionAdvPrice("" + appPrice * 1e6);
            }
        }

        if (canReportInterLevel()) {
            AdsParamsHelper.handleAdsLevel("inters_show_level");
        }
        // Banners send the show event only for the API platform and only when the launch parameter
        // can_report_api_banner_ad_show equals "1". Other types go to the generic show event
        // unless they are interstitials, SPLASH2 codes or video-to-interstitial; those use the
        // interstitial show event.
        if (adzConfig.adzType == 0) {
            String id = "";
            boolean isShow = isApiPlat(adPlatConfig.platId);
            if (isShow) {
                id = AdsCommonUtil.getOnlineParamsFormLaunch("can_report_api_banner_ad_show");
            }
            if (isShow && !TextUtils.isEmpty(id) && TextUtils.equals(id, "1")) {
                adsOnAdShowNewEvent();
            }
        } else if (adzConfig.adzType != 1
                && (TextUtils.isEmpty(adzConfig.adzCode) || !adzConfig.adzCode.startsWith("SPLASH2"))
                && !isVideoToInt()) {
            adsOnAdShowNewEvent();
        } else {
            adsOnInsertShowNewEvent();
        }
    }

    public void reportShowAd(String winPrice, int winPlat) {
        // For banners, the show is counted only the first time on this adapter, since isBannerShow
        // is never cleared. Other types count every show and also update the cluster show counts.
        if (adzConfig.adzType == 0) {
            if (!isBannerShow) {
                isBannerShow = true;
                setNumCount(2);
            }
        } else {
            setNumCount(2);
            setClusterShowNum();
        }
        if (mReaAdListener != null) {
            mReaAdListener.ShowCallBack();
        }
        reportUnionShow();
        if (canReportData) {
            setUnityShowFlag();
            reportShow(winPrice, winPlat);
        }
    }

    /**
     * Sent once per armed success. The union report and the analytics event always go, while the
     * server upType 26 report also needs isShowFailMainPlat.
     */
    public void reportShowAdError(int i, String s) {
        if (!canReportShowError) {
            return;
        }
        canReportShowError = false;
        reportUnionShowFail(i, s);
        adsOnNewEventError(7, i, s);
        if (!isShowFailMainPlat) {
            return;
        }

        HashMap<String, Object> has = getReportHasMapParam();
        has.put("error_code", i + "");
        has.put("error_msg", s);
        reportEventSever(has, 26);
    }

    /**
     * Self timeout report (upType 10) followed by the union timeout report.
     */
    public void reportTimeOutFail() {
        reportEventSever(getReportHasMapParam(), 10);
        reportUnionRequestTimeout();
    }

    public void reportUnionAdvPrice(String showPrice) {
        // getReportMap returns null unless getMediationType is positive, so this and every other
        // union report do nothing for non-mediation adapters.
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            has.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
            has.put("showPrice", ObjectConverter.ObjectToDouble(showPrice));
            has.put("priceType", 1);
            reportEventSever(has, 22);
        }
    }

    public void reportUnionBidRequest() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            reportEventSever(has, 17);
        }
    }

    /**
     * winPrice is the floor price passed in, and the sub-platform name is added as priceError when
     * the adapter supplies one.
     */
    public void reportUnionBidRequestSuccess(double floorPrice) {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            has.put("winPrice", String.format(Locale.US, "%.8f", floorPrice));

            String priceError = getAdNetworkName();
            if (!TextUtils.isEmpty(priceError)) {
                //子平台的名字
                has.put("priceError", priceError);
            }
            reportEventSever(has, 18);
        }
    }

    public void reportUnionBidWin() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            reportEventSever(has, 15);
        }
    }

    /**
     * Reports only the first union click after reportUnionShow armed it; the banner click position
     * is added for adzType 0.
     */
    public void reportUnionClick() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            if (canReportUnionClick) {
                canReportUnionClick = false;
                if (adzConfig.adzType == 0) {
                    has.put("pos", getBannerClickPos());
                }
                has.putAll(AdEventReporter.getInstance().getGameParam());
                reportEventSever(has, 4);
            }
        }
    }

    /**
     * Reports only the first union completion after reportUnionShow armed it.
     */
    public void reportUnionCompleted() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            if (canReportUnionCompleted) {
                canReportUnionCompleted = false;
                has.putAll(AdEventReporter.getInstance().getGameParam());
                reportEventSever(has, 16);
            }
        }
    }

    /**
     * Disarms union click and completion for the new request. winPrice is the explore price if
     * set, but a PlatConfig's max floor price overwrites it.
     */
    public void reportUnionRequest() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            canReportUnionClick = false;
            canReportUnionCompleted = false;
            double explorePrice = getExplorePrice();
            if (explorePrice >= 0) {
                has.put("winPrice", String.format(Locale.US, "%.8f", explorePrice));
            }
            if (platExtraParam != null) {
                has.put("winPrice", platExtraParam.getMaxFloorPrice());
            }
            reportEventSever(has, 1);
        }
    }

    /**
     * Needs canReportUnionFail. backtime is measured from startRotaRequestTime only, in seconds,
     * and capped at 300.
     */
    public void reportUnionRequestFail(int errorCode, String message) {
        if (!canReportUnionFail()) {
            return;
        }
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            double startTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            has.put("backtime", startTime > limitTime ? limitTime : startTime);
            has.put("error_code", errorCode + "");
            has.put("error_msg", message);
            reportEventSever(has, 23);
        }
    }

    /**
     * Like reportRequest, but always timed from startRotaRequestTime. losePrice is the explore
     * price when set and is overwritten by the PlatConfig max floor price when one is present.
     */
    public void reportUnionRequestSuccess() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            double startTime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            has.put("fillTime", startTime > limitTime ? limitTime : startTime);
            Locale locale = Locale.US;
            double price = getAdPrice();
            if (!(price > 0)) {
                price = 0;
            }
            has.put("winPrice", String.format(locale, "%.8f", price));
            double explorePrice = getExplorePrice();
            if (explorePrice >= 0) {
                has.put("losePrice", String.format(locale, "%.8f", explorePrice));
            }

            String priceError = getAdNetworkName();
            if (!TextUtils.isEmpty(priceError)) {
                //子平台的名字
                has.put("priceError", priceError);
            }
            if (platExtraParam != null) {
                has.put("losePrice", platExtraParam.getMaxFloorPrice());
            }
            reportEventSever(has, 2);
        }
    }

    public void reportUnionRequestTimeout() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            reportEventSever(has, 10);
        }
    }

    /**
     * Arms union click and completion and writes the same price fields into winPriceMap as
     * reportShow. It sends through reportEventSeverUnion, which adds no creative-id fields and
     * never uses the realtime path.
     */
    public void reportUnionShow() {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            canReportUnionClick = true;
            canReportUnionCompleted = true;
            Locale locale = Locale.US;
            String winPrice = String.format(locale, "%.8f", getAdPrice());
            String s = String.format(locale, "%.8f", getLosePrice());
            String s3 = String.valueOf(getLosePlat());
            winPriceMap.put("winPrice", winPrice);
            winPriceMap.put("losePrice", s);
            winPriceMap.put("losePlat", s3);
            has.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
            has.putAll(winPriceMap);
            reportEventSeverUnion(has, 3);
        }
    }

    /**
     * Union show failure (upType 26); it has no one-shot guard of its own, which reportShowAdError
     * provides.
     */
    public void reportUnionShowFail(int i, String s) {
        HashMap<String, Object> has = getReportMap();
        if (has != null) {
            has.put("error_code", i + "");
            has.put("error_msg", s);
            reportEventSever(has, 26);
        }
    }

    /**
     * One-shot per show; sends server upType 16 and event 5. The video level is updated for
     * rewarded slots (adzType 4) and for interstitial-to-video shows.
     */
    public void reportVideoComplete() {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        HashMap<String, Object> has = getReportHasMapParam();
        has.putAll(AdEventReporter.getInstance().getGameParam());
        reportEventSever(has, 16);
        adsOnNewEvent(5);
        if (adzConfig.adzType == 4 || isIntToVideo()) {
            AdsParamsHelper.handleAdsLevel("video_click_level");
        }
    }

    /**
     * The union completion report runs first and always; the self report runs only when
     * canReportData is true.
     */
    public void reportVideoCompletedAd() {
        reportUnionCompleted();
        if (canReportData) {
            reportVideoComplete();
        }
    }

    /**
     * Arms show-error reporting and notifies the listener of success without sending any
     * request-success reports.
     */
    public void reportWaterFallSuccess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
    }

    public void saveUserValueGroupPrice(double adPrice) {
        EcpmManager.getInstance().saveEcpmValue(adzConfig.adzType, adPrice);
    }

    /**
     * 设置展示次数
     */
    public void setClusterShowNum() {
        // Interstitial-to-video shows are also counted under the "VIDEO" cluster key, both per day
        // and for the user's lifetime.
        if (isIntToVideo()) {
            DauLogger.LogDByDebug("展示统计 VIDEO");
            //插屏转视频的展示次数统计
            AdNumUtil.getInstance().setClusterShowNumInDay("VIDEO");
            AdNumUtil.getInstance().setClusterShowNumAllLife("VIDEO");
        }

        // The slot's own code is counted only when its reqOpzRule is a cluster request rule.
        if (ClusterRuleConfig.getInstance()
                .isClusterReqRule(adzConfig.reqOpzRule)) {
            DauLogger.LogDByDebug("展示统计 " + adzConfig.adzCode);
            AdNumUtil.getInstance().setClusterShowNumInDay(adzConfig.adzCode);
            AdNumUtil.getInstance().setClusterShowNumAllLife(adzConfig.adzCode);
        }
    }

    /**
     * Null is ignored. Otherwise the success list and the second-price fields are copied from the
     * bean.
     */
    public void setMaxPriceMessage(MaxPriceBean data) {
        if (data == null) {
            return;
        }
        setMaxPriceSuccessPlat(data.getMaxPriceSuccessPlat());
        setSecondPriceMax(
                data.getSecondBidPrice(),
                data.getSecondBidPriceBackUp(),
                data.getPriceAdzPlat());
    }

    public void setMaxSecondPrice(double maxSecondPrice) {
        DauLogger.LogDByDebug(" setMaxSecondPrice " + maxSecondPrice);
        this.maxSecondPrice = maxSecondPrice;
    }

    public void setMaxSecondPriceBackUp(double maxSecondPriceBackUp) {
        DauLogger.LogDByDebug(" setMaxSecondPriceBackUp " + maxSecondPriceBackUp);
        this.maxSecondPriceBackUp = maxSecondPriceBackUp;
    }

    /**
     * Applies the configs staged by reSetConfig and clears the staging fields, so each staged pair
     * is applied once.
     */
    public void setNewConfig() {
        if (newAdzConfig != null && newAdPlatConfig != null) {
            adzConfig = newAdzConfig;
            adPlatConfig = newAdPlatConfig;
            newAdzConfig = null;
            newAdPlatConfig = null;
        }
    }

    /**
     * 设置请求时的次数
     */
    public void setNumCount(int type) {
        // Types used here: 0 bid request, 1 bid win, 2 show, 3 click. A click counts only once
        // after each show, because a show re-arms isCanAddNumClickCount and a counted click clears
        // it.
        if (type == 3) {
            if (!isCanAddNumClickCount) {
                return;
            }
            isCanAddNumClickCount = false;
        }
        if (type == 2) {
            isCanAddNumClickCount = true;//show的时候刷新标记clickFlag为true
            // Shows of types 4, 1 and 2 are also counted under adzId_platId_2, for example
            // "12_500_2".
            boolean mediationType =
                    adzConfig.adzType == 4
                            || adzConfig.adzType == 1
                            || adzConfig.adzType == 2;
            if (mediationType) {
                //当展示时上报
                AdNumUtil.getInstance().setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + type);
            }
        }
        //单个平台的上限
        if (!TextUtils.isEmpty(adPlatConfig.timesLimit) && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0")) {
            AdNumUtil.getInstance()
                    .setNumCount(
                            adzConfig.adzType + "_" + adzConfig.adzId + "_" + getAdPlatId() + "_" + type);
        }
        //code的上限 最新三级new_adzcode
        String adzCode =
                (type == 3 || type == 2)
                        ? getNewEventAdzCode()
                        : adzConfig.adzCode;
        AdzConfig2 config =
                TextUtils.equals(adzCode, adzConfig.adzCode)
                        ? adzConfig
                        : AdConfigManager.getInstance().getAdsConfig(adzCode);
        if (config == null) {
            config = adzConfig;
        }
        if (!TextUtils.isEmpty(config.timesLimit) && !TextUtils.equals(config.timesLimit, "0,0,0,0")) {
            AdNumUtil.getInstance()
                    .setNumCount(config.adzType + "_" + adzCode + "_all_" + type);
        }
    }

    public void setSecondPriceMax(
            double second_max_bid_price,
            double second_max_bid_price_backup,
            int max_bid_price_adz_plat) {
        this.second_max_bid_price = second_max_bid_price;
        this.second_max_bid_price_backup = second_max_bid_price_backup;
        this.max_bid_price_adz_plat = max_bid_price_adz_plat;
    }

    /**
     * A negative delay schedules nothing and leaves all flags untouched. Otherwise the click,
     * completion and error flags are cleared and any previous timer is shut down before a new
     * single-thread executor is created.
     */
    public void startTimer(int time) {
        int delayedTime = time;
        if (delayedTime < 0) {
            return;
        }
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
        reqTimeListenerTimer = ThreadPools.newSingleExecutor("ad-gpBid-adapter");
        reqTimeListenerTimer.schedule(
                new Runnable() {
                    // Runs on the executor's thread, not the caller's. It marks the timeout, sends
                    // both timeout reports, then calls notifyRequestAdFail with -999 and finally
                    // requestTimeOut.
                    @Override
                    public void run() {
                        isTimeOut = true;
                        reportTimeOutFail();
                        notifyRequestAdFail(-999, REQUEST_TIMEOUT_ERROR);
                        requestTimeOut();
                    }
                },
                delayedTime,
                TimeUnit.MILLISECONDS);
    }

    public void startTimer() {
        startTimer(reqOutTime);
    }

    /**
     * Shuts down the pending timeout, if any, so that its task does not run.
     */
    public void stopTimer() {
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
    }

    public boolean canReportUnionFail() {
        // Compared with "1".equals, so only the String "1" enables it, and then only when
        // reqOpzRule is 168.
        if ("1".equals(adzConfig.customParams.get("Report_Request_AD_Fail"))) {
            return adzConfig.reqOpzRule == 168;
        }
        return false;
    }

    /**
     * Returns {platId, pPlatId}. Extra report parameters, when present, override the config platId
     * and the default pPlatId of 0.
     */
    private int[] getRealPlatId() {
        int platId = adPlatConfig.platId;
        int pPlatId = 0;
        HashMap<String, Object> params = getExtraReportParameter();
        if (params != null) {
            if (params.containsKey("platformId")) {
                platId = ObjectConverter.ObjectToIntDef(params.get("platformId"), adPlatConfig.platId);
            }
            if (params.containsKey("pPlatId")) {
                pPlatId = ObjectConverter.ObjectToIntDef(params.get("pPlatId"), 0);
            }
        }
        return new int[]{platId, pPlatId};
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean canShowOrCacheLoad() {
        boolean showTime = true;
        return showTime;
    }

    public void adsOnNewEvent(int type, int stateType) {
        // Only types 3, 4 and 5 produce an event. Calls with other types, such as 0 and 1 from
        // reportRequestAd and reportRequest, return at once.
        if (type != 3 && type != 4 && type != 5) {
            return;
        }

        HashMap<String, Object> properties = createBaseNewEvent();
        properties.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        // Clicks carry the reClick state, the creative id and game value parameters. The API
        // platform also gets the inline-install flag unless the channel check passes. Other types
        // carry the game properties.
        if (type == 3) {
            if (!AdsCommonUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)) {
                //是api平台
                properties.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
            }
            properties.put("reClick", stateType);
            properties.put("creative_id_sdk", creativeId);
            properties.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        } else {
            properties.putAll(StatisticFilter.getInstance().getGameProperties());
        }
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[type], properties, new int[]{1, 4});
    }

    /**
     * 广告展示 事件显示
     */
    private void adsOnAdShowNewEvent() {
        // adz_type is reported as 4 for interstitial-to-video shows; the event name is
        // EMPTY_STRINGS[2].
        HashMap<String, Object> params = createBaseNewEvent();
        params.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        params.put("adz_type", isIntToVideo() ? 4 : adzConfig.adzType);
        params.put("creative_id_sdk", creativeId);
        if (!AdsCommonUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)) {
            //是api平台
            params.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        params.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[2], params, new int[]{1, 4});
    }

    /**
     * 插屏展示 事件显示
     */
    private void adsOnInsertShowNewEvent() {
        // Interstitial-to-video shows are sent as the generic show event instead.
        if (isIntToVideo()) {
            adsOnAdShowNewEvent();
            return;
        }
        HashMap<String, Object> params = createBaseNewEvent();
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            params.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        params.put("creative_id_sdk", creativeId);
        if (!AdsCommonUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)) {
            //是api平台
            params.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        params.putAll(AdEventReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        params.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        AnalyticsFacade.onNewEvent("insert_show", params, new int[]{1, 4});
    }

    /**
     * True for interstitials (adzType 1) and for video-to-interstitial slots, but never when the
     * slot is interstitial-to-video.
     */
    private boolean canReportInterLevel() {
        boolean can = false;
        if (!isIntToVideo() && (adzConfig.adzType == 1
                || isVideoToInt())) {
            can = true;
        }
        return can;
    }

    /**
     * adzCode is the code currently being shown, while special_adzcode keeps the config's own
     * code; the ids come from getRealPlatId.
     */
    private HashMap<String, Object> createBaseNewEvent() {
        int[] platIds = getRealPlatId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", AdConfigManager.getInstance().appId);
        params.put("adzId", adzConfig.adzId);
        params.put("platId", platIds[0]);
        params.put("pplatid", platIds[1]);
        params.put("adzCode", getNewEventAdzCode());
        params.put("setId", adzConfig.setId);
        params.put("flowGroupId", adzConfig.flowGroupId);
        params.put("rotaId", adzConfig.rotaId);
        params.put("special_adzcode", adzConfig.adzCode);
        return params;
    }

    /**
     * The creative id is returned only for API platform ids; otherwise the result is empty.
     */
    private String getApiCreativeId() {
        String creativId = "";
        //sdk api 平台的id
        if (!TextUtils.isEmpty(creativeId) &&
                AdsCommonUtil.isApiAdsPlatId(getAdPlatId())) {
            creativId = creativeId;
        }
        return creativId;
    }

    /**
     * Common server fields: pPlatId is always 0 here and may be overwritten later by extra
     * parameters. The scene is looked up from the slot code.
     */
    private HashMap<String, Object> getBaseReportParam() {
        HashMap<String, Object> has = new HashMap<>();
        has.put("adzType", adzConfig.adzType);
        has.put("platformId", adPlatConfig.platId);
        has.put("pPlatId", 0);
        has.put("adzPlat", adPlatConfig.adzPlat);
        has.put("adIdVals", adPlatConfig.adIdVals);
        has.put("adzId", adzConfig.adzId);
        has.put("setId", adzConfig.setId);
        has.put("flowGroupId", adzConfig.flowGroupId);
        has.put("rotaId", adzConfig.rotaId);
        has.put("adzReserved", adzConfig.adzReserved);
        has.put("setReserved", adzConfig.setReserved);
        has.put("flowGroupReserved", adzConfig.flowGroupReserved);
        has.put("rotaReserved", adzConfig.rotaReserved);
        has.put("scene", AdsSceneManager.getInstance().getSceneAdzCode(adzConfig.adzCode));
        AdsParamsHelper.addAdsCommonParams(has);
        return has;
    }

    /**
     * Same fields as getBaseReportParam, but with the caller's platform ids and no pPlatId key.
     */
    private HashMap<String, Object> getReportHasMapParam(int platId, int adzPlat, String adIdVals) {
        HashMap<String, Object> has = new HashMap<>();
        has.put("adzType", adzConfig.adzType);
        has.put("platformId", platId);
        has.put("adzPlat", adzPlat);
        has.put("adIdVals", adIdVals);
        has.put("adzId", adzConfig.adzId);
        has.put("setId", adzConfig.setId);
        has.put("flowGroupId", adzConfig.flowGroupId);
        has.put("rotaId", adzConfig.rotaId);
        has.put("adzReserved", adzConfig.adzReserved);
        has.put("setReserved", adzConfig.setReserved);
        has.put("flowGroupReserved", adzConfig.flowGroupReserved);
        has.put("rotaReserved", adzConfig.rotaReserved);
        AdsParamsHelper.addAdsCommonParams(has);
        has.put("scene", AdsSceneManager.getInstance().getSceneAdzCode(adzConfig.adzCode));
        return has;
    }

    private HashMap<String, Object> getMaxPriceExtraMessage(
            String adNetwork, String adNetworkPlacement, String adUnitId) {
        // Three cases. The plain network gets an empty map (report with base ids), and the
        // exchange network reports as sub-platform 3 under getMaxExchangePlatId. Any other network
        // must match a configured child with bidding 1, or null is returned and the entry is
        // skipped.
        if (TextUtils.isEmpty(adNetwork)
                || TextUtils.isEmpty(adNetworkPlacement)
                || TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        HashMap<String, Object> upMap = new HashMap<>();
        if (AdNetworkNameChecker.isMaxApplovin(adNetwork)) {
            return upMap;
        } else if (AdNetworkNameChecker.isMaxApplovinExchange(adNetwork)) {
            upMap.put("platformId", getMaxExchangePlatId());
            upMap.put("isSubPlat", 3); // 聚合子平台
            upMap.put("pPlatId", adPlatConfig.platId); // maxbid id
            return upMap;
        } else {
            AdChildConfig dataMaxBid =
                    VirIdManager.getInstance().getMaxVirIdsByUnitid(adNetworkPlacement, adUnitId);
            if (dataMaxBid == null) {
                return null;
            }
            if (dataMaxBid.bidding == 1) {
                upMap.put("platformId", dataMaxBid.platformId);
                upMap.put("adzPlat", dataMaxBid.adzPlat);
                upMap.put("adIdVals", dataMaxBid.virId);
                upMap.put("isSubPlat", 3); // 聚合子平台
                upMap.put("pPlatId", adPlatConfig.platId); // maxbid id
                return upMap;
            }
            return null;
        }
    }

    /**
     * Extra report parameters are merged last, so they overwrite base keys such as platformId and
     * pPlatId.
     */
    private HashMap<String, Object> getReportHasMapParam() {
        HashMap<String, Object> propreties = getReportNoExtraParameterHasMapParam();
        if (getExtraReportParameter() != null && getExtraReportParameter().size() > 0) {
            propreties.putAll(getExtraReportParameter());
        }
        return propreties;
    }

    /**
     * Non-null only for mediation adapters; it adds mediationType to the base fields.
     */
    private HashMap<String, Object> getReportMap() {
        int type = getMediationType();
        if (type > 0) {
            HashMap<String, Object> has = getBaseReportParam();
            has.put("mediationType", type);
            return has;
        }
        return null;
    }

    private HashMap<String, Object> getReportNoExtraParameterHasMapParam() {
        HashMap<String, Object> properties = getBaseReportParam();
        if (!TextUtils.isEmpty(getApiCreativeId())) {
            properties.put("creative_id",getApiCreativeId());
        }
        return properties;
    }

    /**
     * 获取展示的实际价格
     */
    private double getShowPrice() {
        // For bidding, the price is parsed back from the winPrice string in winPriceMap, for
        // example "0.01230000" gives 0.0123. Otherwise it is getAdPrice. Non-positive results
        // become 0.
        double price = 0;
        if (isBidding()) {
            if (winPriceMap.containsKey("winPrice")) {
                price = ObjectConverter.ObjectToDouble(winPriceMap.get("winPrice"));
            }
            if (price > 0) {
                return price;
            }
        } else {
            price = getAdPrice();
            if (price > 0) {
                return price;
            }
        }
        // 当价格匹配失败时，返回0
        price = 0;
        return price;
    }

    private void putCreativeIdMessage(@NonNull HashMap<String, Object> parameters, int upType) {
        // Adds the creative fields only when the scene manager allows them for this upType and the
        // real platform id is 998. The failed creative id is added only for show reports (upType
        // 3).
        if (!AdsSceneManager.getInstance().canReportCreativeId(upType)) {
            return;
        }
        int realPlatId = AdsSceneManager.getInstance().getRealPlatId(adPlatConfig.platId);
        if (realPlatId == 998) {
            parameters.put("creative_id", creativeId);
            parameters.put("advanta_ad_id", advantaAdId);
            if (upType == 3) {
                parameters.put("fail_advanta_creative_id", failAdvantaCreativeId);
            }
        }
    }

    private boolean reportAdvAppPurchase(double adPrice) {
        boolean canPurchase;
        AdRevenueReporter.AdRevenueBean adRevenueBean =
                new AdRevenueReporter.AdRevenueBean(
                        adPrice,
                        adPlatConfig.platId,
                        adzConfig.adzCode,
                        "");
        // Precision type 3 marks bidding prices and 2 waterfall prices. The purchase filter's
        // verdict is both passed to the reporter and returned to the caller.
        adRevenueBean.setPrecisionType(isBidding() ? 3 : 2);
        adRevenueBean.setRate(adPlatConfig.rate);
        adRevenueBean.setCreativeIdSdk(creativeId);
        adRevenueBean.setRotaMessage(
                adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        adRevenueBean.setSecond_price_max(getMaxSecondPrice());
        adRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        canPurchase =
                AdsSceneManager.canReportPurchase(
                        adPrice,
                        adPlatConfig.adzPlat + "",
                        adzConfig.priceFilterMap);
        AdRevenueReporter.getInstance().reportAdvAppPurchaseIfCan(adRevenueBean, canPurchase);
        return canPurchase;
    }

    private void reportBidPriceHeigh() {
        reportEventSever(getReportHasMapParam(), 15);
    }

    private void reportBidPriceRequest() {
        if (!canReportBidding) {
            return;
        }
        reportEventSever(getReportHasMapParam(), 17);
    }

    private void reportBidPriceRequestFail(String errorMessage) {
        if (!canReportBidding) {
            return;
        }

        HashMap<String, Object> parameter = getReportHasMapParam();
        parameter.put("priceError", errorMessage);
        reportEventSever(parameter, 19);
    }

    private void reportBidPriceRequestSuccess() {
        if (!canReportBidding) {
            return;
        }

        HashMap<String, Object> parameter = getReportHasMapParam();
        double price = getAdPrice();
        parameter.put("winPrice", String.format(Locale.US, "%.8f", price > 0 ? price : 0));
        reportEventSever(parameter, 18);
    }

    /**
     * The scene code is updated and upType and the creative fields are added before sending; show
     * reports (upType 3) use the realtime sender.
     */
    private void reportEventSever(HashMap<String, Object> parameters, int upType) {
        AdsSceneManager.getInstance().updateSceneAdzCode(parameters, upType, adzConfig.adzCode);
        parameters.put("upType", upType);
        putCreativeIdMessage(parameters, upType);
        if (upType == 3) {
            AdEventReporter.getInstance().reportEventSeverRealTime(parameters);
        } else {
            AdEventReporter.getInstance().reportEventSever(parameters);
        }
    }

    private void reportEventSeverUnion(HashMap<String, Object> parameters, int upType) {
        AdsSceneManager.getInstance().updateSceneAdzCode(parameters, upType, adzConfig.adzCode);
        parameters.put("upType", upType);
        AdEventReporter.getInstance().reportEventSever(parameters);
    }

    private void reportShowTimeOut() {
        reportEventSever(getReportHasMapParam(), 24);
    }

    private void setUnityShowFlag() {
        // Ids above 10000 are reduced by dividing by 100, for example 64201 becomes 642, before
        // being matched against the two ids that set UNITY_IS_SHOW_FLAG in shared preferences.
        int platId = getAdPlatId();
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (platId == 642 || platId == 244) {
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }
    }

    public void addFullScreenView() {
    }

    public boolean canExplore() {
        return canExplore;
    }

    public boolean canReload() {
        return canReload;
    }

    /**
     * @return 是否可以重新加载API的视频
     */
    public boolean canReloadApiVideo() {
        return canReloadApiVideo;
    }

    public boolean canReqInterAd() {
        boolean can =
                AdsSceneManager.getInstance()
                        .canReqInterAd(
                                getAdPlatId(),
                                adzConfig.adzType,
                                adzConfig.adzId,
                                (int) adPlatConfig.reqInter);
        return can;
    }

    public void checkReceiveBidResult(
            boolean win, double p1, String priceError, Map<String, Object> extras) {
    }

    /**
     * Shallow copy: the configs, winPriceMap and listeners are shared with the copy. If the
     * runtime class does not implement Cloneable, the exception is swallowed and null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (AdAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Subclasses release their SDK objects here.
     */
    public abstract void finish();

    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    public AdChildConfig getAdNetworkConfig() {
        return null;
    }

    public String getAdNetworkName() {
        return "";
    }

    public AdzConfig3 getAdPlatConfig() {
        return adPlatConfig;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public double getAdPriorityPercent() {
        // Sort key: (priority + percent) * 100, with platId / 1e6 added to break ties. Priority 2,
        // percent 0.3 and platId 123 give about 230.000123.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100 + adPlatConfig.platId / 1e6;
    }

    public double getAdmobSDKPrice() {
        return 0;
    }

    public String getAdzCode() {
        return adzConfig.adzCode;
    }

    public AdzConfig2 getAdzConfig() {
        return adzConfig;
    }

    public String getBannerClickPos() {
        return "";
    }

    public double getBidOrWfFloorPrice() {
        // Bidding adapters use the floor set by setFloorPrice; waterfall adapters use the
        // configured price.
        return isBidding() ? floorPrice : adPlatConfig.price;
    }

    public AdsBidType getBiddingType() {
        return bidType;
    }

    public Double getConfigAdPrice() {
        return floorPrice;
    }

    public int getCostomSkipOutTime() {
        return 0;
    }

    public double getExplorePrice() {
        return explorePrice;
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    public int getIntToVideoDefault() {
        // 0 only when the slot code is exactly "VIDEO", otherwise -1.
        int number = -1;
        if (TextUtils.equals(adzConfig.adzCode, "VIDEO")) {
            number = 0;
        }

        return number;
    }

    public String getLoadNetWorkName() {
        return "";
    }

    public int getLosePlat() {
        return losePlat;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public Integer getMaxExchangePlatId() {
        return 0;
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public int getMediationType() {
        return 0;
    }

    public AdzConfig3 getNewAdPlatConfig() {
        return newAdPlatConfig;
    }

    /**
     * 用于聚合事件最新的code
     */
    public String getNewEventAdzCode() {
        // Asks AdsShowTracker for the code currently shown for this slot, which may differ from
        // adzConfig.adzCode.
        return AdsShowTracker.getInstance().getCurrentShowAdsCode(adzConfig.adzCode);
    }

    public String getPlatAdzCodeAdzTypeKey() {
        return adPlatConfig.platId + "_" + adzConfig.adzCode + "_" + adzConfig.adzType;
    }

    public PlatConfig getPlatExtraParam() {
        return platExtraParam;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public double getSDKPrice() {
        return 0;
    }

    public long getShowBannerTime() {
        return showBannerTime;
    }

    public Double getShowNumPercent() {
        return 0.0;
    }

    public int getShowOutTime() {
        return AdsSceneManager.getInstance().getShowOutTime(adPlatConfig.showOutTime);
    }

    public int getShowType() {
        return showType;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public int getState() {
        return mState;
    }

    public boolean getStateFail() {
        return mState == STATE_FAIL;
    }

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public boolean getStateStart() {
        return mState == STATE_START;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public int getVideoToIntDefault() {
        // 0 only when the slot code is exactly "INTERSTITAL", otherwise -1.
        int number = -1;
        if (TextUtils.equals(adzConfig.adzCode, "INTERSTITAL")) {
            number = 0;
        }
        return number;
    }

    /**
     * Subclasses start loading for the given zone here; the boolean result is theirs to define.
     */
    public abstract boolean handle(int zoneNumber);

    public BidRequest handleBidder() {
        return null;
    }

    public boolean isBannerBiddingRetry() {
        // True only when the platform's custom parameter Bidding_Retry is the string "1".
        return TextUtils.equals(adPlatConfig.customParams.get("Bidding_Retry"), "1");
    }

    public boolean isBannerExploreMonitor() {
        return false;
    }

    public boolean isBidding() {
        return bidType != AdsBidType.WTF;
    }

    public boolean isC2SBidding() {
        return bidType == AdsBidType.C2S;
    }

    public boolean isCacheRequest() {
        return true;
    }

    public boolean isCanFinishBanner() {
        return canFinishBanner;
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    public boolean isHasContinueExplore() {
        return hasContinueExplore;
    }

    public boolean isIntToVideo() {
        return AdsShowTracker.getInstance().isIntToVideo(adzConfig.adzCode);
    }

    public boolean isJoinShowComparePrice() {
        return isJoinShowComparePrice;
    }

    public boolean isLoadBidBanner() {
        return isLoadBidBanner;
    }

    /**
     * The platform id is first mapped to its real id and then checked against the scene manager's
     * list.
     */
    public boolean isMaxPlat() {
        boolean isMaxPlat = false;
        int platId = AdsCommonUtil.getRealPlatId(adPlatConfig.platId);
        isMaxPlat = AdsSceneManager.getInstance().isMaxId(platId);
        return isMaxPlat;
    }

    public boolean isOutPlatC2SShowAdapter() {
        return isOutPlatC2SShowAdapter;
    }

    public boolean isPreLoadBid() {
        return false;
    }

    public boolean isReachMaxCacheTime() {
        // True once more than one hour (3,600,000 ms) has passed since construction or the last
        // setCacheBannerTime.
        if (System.currentTimeMillis() - cacheBannerTime > 1000 * 60 * 60) {
            return true;
        }
        return false;
    }

    public boolean isRequestAndLoad() {
        // True for C2S bids that are not preloaded.
        return AdsBidType.C2S == bidType && !isPreLoadBid();
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    public boolean isSdkRevenueCallback() {
        return isSdkRevenueCallback;
    }

    public boolean isSdkShowCallback() {
        return isSdkShowCallback;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public boolean isVideoToInt() {
        boolean isVideoToInt = AdsShowTracker.getInstance().isVideoToInt(adzConfig.adzCode);
        return isVideoToInt;
    }

    public void notifyAdDisplay(String url, double displayEcpm) {
        // Runs on a pool thread, and an empty url does nothing. The ${AUCTION_PRICE} macro is
        // replaced with displayEcpm * 1000, so 0.0025 becomes "2.5".
        ThreadUtils.runOnThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        String tempUrl = url;
                        if (tempUrl.contains("${AUCTION_PRICE}")) {
                            tempUrl =
                                    tempUrl.replace(
                                            "${AUCTION_PRICE}",
                                            ObjectConverter.ObjectToStringDef(
                                                    displayEcpm * 1000, ""));
                        }
                        HttpUtil.get(tempUrl, 2500);
                    }
                });
    }

    public abstract void notifyClickAd();

    public void notifyCloseAd() {
    }

    public void notifyDisplayWinner(
            boolean isWinner,
            String winUrl,
            String loseUrl,
            double displayEcpm,
            String displayName) {
        // On a pool thread, the win url is sent unchanged. The lose url gets ${AUCTION_SEAT_ID}
        // replaced by displayName and ${AUCTION_PRICE} by displayEcpm * 1000, and nothing is sent
        // if the chosen url is empty.
        ThreadUtils.runOnThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        String tempUrl = "";
                        if (isWinner) {
                            tempUrl = winUrl;
                        } else {
                            tempUrl = loseUrl;
                            if (!TextUtils.isEmpty(tempUrl)
                                    && tempUrl.contains("${AUCTION_SEAT_ID}")) {
                                tempUrl = tempUrl.replace("${AUCTION_SEAT_ID}", displayName);
                            }
                            if (!TextUtils.isEmpty(tempUrl)
                                    && tempUrl.contains("${AUCTION_PRICE}")) {
                                tempUrl =
                                        tempUrl.replace(
                                                "${AUCTION_PRICE}",
                                                ObjectConverter.ObjectToStringDef(
                                                        displayEcpm * 1000, ""));
                            }
                        }
                        if (TextUtils.isEmpty(tempUrl)) {
                            return;
                        }
                        DauLogger.LogDByDebug(
                                "notifyDisplayWinner win:" + isWinner + " url:" + tempUrl);
                        HttpUtil.get(
                                tempUrl, 1000);
                    }
                });
    }

    /**
     * Also called by the startTimer timeout task, on the executor's thread, with -999 and
     * REQUEST_TIMEOUT_ERROR.
     */
    public abstract void notifyRequestAdFail(int errorCode, String message);

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyShowAd();

    public abstract void notifyShowAdError(int i, String s);

    public void onBidResult(BidResult bidResult) {
    }

    public abstract void onPause();

    public abstract void onResume();

    public void postBannerExploreMonitor() {
    }

    public void reLoad(long time) {
    }

    public void receiveBidResult(
            boolean isBidWin,
            double failBidPlatPrice,
            String userBidPlat,
            Map<String, Object> maxPrice) {
    }

    public void removeBannerExploreMonitor() {
    }

    public void reportJhAdvPrice() {
    }

    public void requestC2STimeOut() {
    }

    /**
     * Called last by the timeout task, after the failure reports and notifyRequestAdFail.
     */
    public abstract void requestTimeOut();

    public void setAdvantaAdId(String advantaAdId) {
        this.advantaAdId = advantaAdId;
    }

    public void setBannerReadAdListener(BannerAdListener2 adaListener2) {
        this.readBannerAdListener = adaListener2;
    }

    public void setBidAdPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void setBiddingType(AdsBidType bidType) {
        this.bidType = bidType;
    }

    public void setCacheBannerTime(long time) {
        this.cacheBannerTime = time;
    }

    public void setCanExplore(boolean canExplore) {
        this.canExplore = canExplore;
    }

    public void setCanFinishBanner(boolean can) {
        this.canFinishBanner = can;
    }

    public void setCanOnlineInstall(boolean canOnlineInstall) {
        this.canOnlineInstall = canOnlineInstall;
    }

    public void setCanReload(boolean canReload) {
        this.canReload = canReload;
    }

    public void setCanReloadApiVideo(boolean canReloadApiVideo) {
        this.canReloadApiVideo = canReloadApiVideo;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setExplorePrice(double explorePrice) {
        this.explorePrice = explorePrice;
    }

    public void setFailAdvantaCreativeId(String failAdvantaCreativeId) {
        this.failAdvantaCreativeId = failAdvantaCreativeId;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setHasContinueExplore(boolean hasContinue) {
        this.hasContinueExplore = hasContinue;
    }

    public void setIsOutPlatC2SShowAdapter(boolean isOutPlatC2SShowAdapter) {
        this.isOutPlatC2SShowAdapter = isOutPlatC2SShowAdapter;
    }

    public void setJoinShowComparePrice(boolean isJoinShowComparePrice) {
        this.isJoinShowComparePrice = isJoinShowComparePrice;
    }

    public void setLastClickVideoTime(long lastClickVideoTime) {
        this.lastClickVideoTime = lastClickVideoTime;
    }

    public void setLoadBidBanner(boolean isLoadBidBanner) {
        this.isLoadBidBanner = isLoadBidBanner;
    }

    public void setLoadFail() {
        mState = STATE_FAIL;
    }

    public void setLosePlat(int losePlat) {
        this.losePlat = losePlat;
    }

    public void setLosePrice(double losePrice) {
        this.losePrice = losePrice;
    }

    public void setMaxPriceSuccessPlat(List<HashMap<String, Object>> maxPriceSuccessPlat) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
    }

    public void setPlatExtraParam(PlatConfig platExtraParam) {
        this.platExtraParam = platExtraParam;
    }

    public void setReaAdListener(AdEventListener adListener) {
        this.mReaAdListener = adListener;
    }

    public void setReqOutTime(int outTime) {
        reqOutTime = outTime;
    }

    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public void setSdkRevenueCallback(boolean sdkRevenueCallback) {
        isSdkRevenueCallback = sdkRevenueCallback;
    }

    public void setSdkShowCallback(boolean sdkShowCallback) {
        isSdkShowCallback = sdkShowCallback;
    }

    public void setShowFailMainPlat(boolean isShowFailMainPlat) {
        this.isShowFailMainPlat = isShowFailMainPlat;
    }

    public void setShowTime(long showBannerTime) {
        this.showBannerTime = showBannerTime;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStartRotaRequestTime(double startTime) {
        startRotaRequestTime = startTime;
    }

    public void setStateStart() {
        mState = STATE_START;
    }

    public void startShowAd() {
    }

    public void startShowAd(AdLayouts.AdLimitSize adLimitSize) {
    }

    public void stopLoad() {
    }

    public void stopReload() {
    }

    public void switchRootView(View view) {
    }

    @Override
    @NonNull
    public String toString() {
        return String.valueOf(getAdPlatId());
    }

    /**
     * Maps the id to its real platform id first, so sub-ids of platform 528 also count.
     */
    private boolean isApiPlat(int platID) {
        platID = AdsCommonUtil.getRealPlatId(platID);
        return platID == 528;
    }

    /**
     * The argument is a price, scaled by 1e6 and sent as priceType 1; 0.0025 becomes "2500.0".
     */
    private void reportAdvShowPrice(double ad_id) {
        reportAdvPrice("" + ad_id * 1e6, 1);
    }

    /**
     * 广告请求、展示、点击回调
     */
    public interface AdEventListener {
        void ReqCallBack(Boolean isSuccess);

        void ShowCallBack();

        void ClickCallBack();
    }

    /**
     * Banner 请求、展示回调
     */
    public interface BannerAdListener2 {
        void BannerReqCallBack(boolean isSuccess);

        void BannerShowCallBack();
    }
}
