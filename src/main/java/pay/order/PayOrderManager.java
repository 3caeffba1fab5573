/*
 * Implements PayApi by building parameter maps and posting them to pay-server endpoints under
 * /PayServer/api/v3, with the response or failure handed to the caller's callback. The static
 * enableRemoveNewOrder flag chooses between two flows. With the flag on, newOrder can mint order
 * numbers on the device and verifyOrder always verifies through purchaseOrder. Otherwise newOrder
 * pre-creates orders on the server and verifyOrder uses verifyOrder. Both methods record the
 * chosen flow with PayFacade.setPayType (2 or 1). Several helpers encode nested JSON strings, and
 * per-order ext info is read from SharedPreferences through a one-entry memory cache.
 */
package pay.order;

import app.UserAppHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.AdsConfig;
import app.analytics3.StatisticFilter;
import gameconfig.OnlineParams;
import app.pay.OrderCallback;
import app.pay.PayCallback;
import app.pay.PayFacade;
import app.pay.PayLog;
import app.pay.PayNetClient;
import app.pay.PayRetryNetUtil;
import app.util.ChannelUtil;
import app.bridge.GaidBridge;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import app.util.UnionIdUtils;

import com.android.volley.RequestStatusRecord;
import com.android.volley.toolbox.Volley;
import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.PayVerifyRequester;
import com.common.pay.bean.PayNewOrderOutV3;
import com.common.pay.bean.PayOrderInfoListOutV3;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.onlineconfig.OnlineConfigManager;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import payapi.PayApi;

/**
 * Holds no instance state: the flag, the Gson instance and the ext-info cache are all static, so
 * every instance shares them.
 */
public class PayOrderManager implements PayApi {

    /**
     * 是否跳过预下单的开关（在线参数优先）
     */
    private static String removeNewOrderKey = "enableRemoveNewOrder";
    /**
     * Evaluated once, at class load. The online param is parsed as an int, and its default is the
     * AdsConfig value for removeNewOrderKey, which itself defaults to 0. Only the value 1 enables
     * the light flow. The field is public and non-final, so a later change takes effect only if
     * something reassigns it.
     */
    public static boolean enableRemoveNewOrder = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("enable_remove_new_order"),
            AdsConfig.getAdsContantValueInt(removeNewOrderKey, 0)) == 1;

    /**
     * Takes the local path only when Volley recorded a recent request that succeeded and the flag
     * is on. A null status, such as before any request has been made, falls back to the server
     * preOrder path.
     */
    @Override
    public void newOrder(Context context, String productId, String productName, String extInfo, float price,
                         String payChannel, String uid, String bizInfo, PayCallback callback) {
        RequestStatusRecord.RecentStatus recentStatus = Volley.getRecentRequestInfo();
        if (recentStatus != null && recentStatus.getRequestSuccess() && enableRemoveNewOrder) {
            PayLog.LogD("PayModule-IPayExperience", "最近一次请求的网络质量状态良好_在线参数配置:" + enableRemoveNewOrder + "命中验单轻量化");
            PayFacade.setPayType(2);
            // 网络质量状态好时使用本地订单号
            PayNewOrderOut localPayInfo = new PayNewOrderOut();
            // The order number and its sign are both produced locally, and no network call is made
            // on this path.
            String orderNo = genOrderNo();
            String orderSign = genOrderSign(orderNo);
            localPayInfo.setOrderNo(orderNo);
            localPayInfo.setOrderSign(orderSign);
            // Runs synchronously, before newOrder returns. With a null callback the generated
            // order is simply dropped.
            if (callback != null) {
                callback.onSuccess(localPayInfo);
            }
        } else {
            // 网络不佳或开关关闭时走预下单
            PayLog.LogD("PayModule-IPayExperience", "最近一次请求的网络质量状态不佳_在线参数配置:" + enableRemoveNewOrder + "命中预下单");
            PayFacade.setPayType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("amount", price);
            map.put("apiVer", "3.0");
            map.put("bizInfo", buildBizInfo());
            map.put("currency", "CNY");

            // The aid value depends on the app type: SDK apps send the UnionIdUtils app id, and
            // all others send the app key from UserAppHelper. Every request in this class repeats
            // the same choice.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                map.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                map.put("aid", UserAppHelper.getUmengAppKey());
            }
            map.put("deviceId", UserAppHelper.getDeviceId(false));
            // extInfo embeds the uid and the caller's bizInfo string. It is separate from the
            // "bizInfo" key above, which holds buildBizInfo's app and channel JSON.
            map.put("extInfo", buildExtInfo(uid, bizInfo));
            map.put("payChnl", payChannel);
            map.put("pkg", UserAppHelper.curApp().getPackageName());
            map.put("prodId", productId);
            map.put("prodName", productName);
            map.put("prodNum", "1");
            map.put("regionCode", DevicesUtils.getOsCountryCode(UserAppHelper.curApp()));
            map.put("userId", PayFacade.getUserId(context));
            map.put("userInfo", buildUserInfo());

            PayLog.LogD("PayModule-PayManagerCom", "newOrder params : " + map);
            // PayNetClient parses the reply as PayNewOrderOutV3 and passes it to the callback. The
            // "3.0"/"apiVer" pair goes along with the request.
            PayNetClient.postEcode(map, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/preOrder", new TypeToken<PayNewOrderOutV3>() {
            }.getType(), "3.0", "apiVer", callback);
        }

    }

    @Override
    public void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> callback) {
    }

    /**
     * Looks up server status for comma-separated order numbers. Empty or null input fails at once
     * with PARAM_ERR and sends no request.
     */
    @Override
    public void qryPayStatus(String orderNos, int retry, final PayCallback callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---qryPayStatus");
        if (TextUtils.isEmpty(orderNos)) {
            callback.onFailed(ErrorCode.PARAM_ERR.code, ErrorCode.PARAM_ERR.msg);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            map.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            map.put("aid", UserAppHelper.getUmengAppKey());
        }
        map.put("payChnl", PayManagerCom.getInstance().getPayChannel(""));
        map.put("pkg", UserAppHelper.curApp().getPackageName());
        // Past the early return orderNos is never empty, so it is always split. "A,B" gives
        // ["A","B"], "A," gives ["A"] because split drops trailing empty strings, and ",A" gives
        // ["","A"].
        map.put("orderNos", !TextUtils.isEmpty(orderNos) ? orderNos.split(",") : new String[0]);

        PayLog.LogD("PayModule-PayManagerCom", "qryPayStatus params = " + map + ",retryCount " + retry);
        // A positive retry count hands the map and the count to PayRetryNetUtil.postDelayQuery.
        // Zero or a negative count sends one postJsonEcode request, which takes no apiVer
        // arguments.
        if (retry > 0) {
            // 需要重试
            PayRetryNetUtil.getInstance().postDelayQuery(map, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/list/queryOrderInfoListByOrderNos", new TypeToken<PayOrderInfoListOutV3>() {
            }.getType(), "3.0", "apiVer", retry, callback);
        } else {
            PayNetClient.postJsonEcode(map, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/list/queryOrderInfoListByOrderNos", new TypeToken<PayOrderInfoListOutV3>() {
            }.getType(), callback);
        }
    }

    /**
     * Fetches the server's pending orders for this app, device and user in one postEcode request,
     * with no retry.
     */
    @Override
    public void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---queryPendingOrder");
        Map<String, Object> map = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            map.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            map.put("aid", UserAppHelper.getUmengAppKey());
        }
        map.put("deviceId", DevicesUtils.getDeviceId(false));
        map.put("userId", PayFacade.getUserId(context));

        PayLog.LogD("PayModule-PayManagerCom", "queryPendingOrder params = " + map);
        PayNetClient.postEcode(map, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/list/pending", new TypeToken<PayQryPendingOrderOutV3>() {
        }.getType(), "3.0", "apiVer", callback);
    }

    @Override
    public void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> orderBack) {
    }

    /**
     * Reports a payment outcome to payResult. Only orderNo, sshareInfo, payStatus, failCode,
     * failResult, price, currency and skireQuest feed the request; cashierType, extInfo and
     * sandbox are not read. sshareInfo is turned into a product type by PayManagerCom and then
     * mapped with mapProdType.
     */
    @Override
    public void upPayStatus(String orderNo, String sshareInfo, String payStatus, String cashierType,
                            int failCode, String failResult, String extInfo, float price,
                            String currency, String sandbox, int skireQuest,
                            final PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upResendResult");
        // 这里的逻辑是给后台传递成功失败状态的
        final Map<String, Object> params = new HashMap<>();
        params.put("amount", price);
        params.put("apiVer", "3.0");
        params.put("currency", currency);
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.put("aid", UserAppHelper.getUmengAppKey());
        }
        params.put("deviceId", DevicesUtils.getDeviceId());
        params.put("orderNo", orderNo);
        // Converts the local status to the server's value: "1" becomes 20 and "2" becomes 10.
        params.put("payStatus", mapPayStatus(payStatus));
        // skireQuest is sent as the product count.
        params.put("prodNum", skireQuest);
        params.put("prodType", mapProdType(PayManagerCom.getInstance().getProductType(sshareInfo)));
        params.put("bizInfo", buildBizInfo());
        params.put("userInfo", buildUserInfo());
        // A failCode of -1 means there is no code, so the key is omitted. failResult is always
        // put, even when it is null.
        if (failCode != -1) {
            params.put("failCode", failCode);
        }
        params.put("failResult", failResult);

        PayLog.LogD("PayModule-PayManagerCom", "upSendStatus params = " + params);
        // getMainAct must return an Activity here, because both the cast and runOnUiThread depend
        // on it. The params map is complete before it is captured, and the retried post is started
        // on that activity's UI thread with 10 passed through to postDelay.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayRetryNetUtil.getInstance().postDelay(params, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/payResult", new TypeToken<NetResultBean>() {
                }.getType(), "3.0", "apiVer", 10, callback);
            }
        });
    }

    /**
     * upSendStatus and upResendResult send identical requests with ship status 10. Only orderNo is
     * read, and every other argument is ignored.
     */
    @Override
    public void upSendStatus(String orderNo, String cashierType, String tradeInfo, String extInfo, String sandbox, PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upSendStatus");
        postShipStatus(orderNo, 10, callback);
    }

    @Override
    public void upResendResult(String orderNo, String cashierType, String extInfo, PayCallback<NetResultBean> callback) {
        postShipStatus(orderNo, 10, callback);
    }

    /**
     * orderNoList is sent unsplit as the single orderNo value with ship status 12. This differs
     * from qryPayStatus, which splits its input on commas.
     */
    @Override
    public void upyRefundProductResult(String orderNoList, final PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upyRefundProductResult");
        postShipStatus(orderNoList, 12, callback);
    }

    /**
     * The branch depends only on enableRemoveNewOrder, not on network state. An order that
     * newOrder created through its preOrder fallback is therefore still verified via purchaseOrder
     * while the flag is on. Both branches log the result and forward it to the callback, and a
     * null callback is tolerated. amount and prodName are looked up by prodId in PayManagerCom.
     */
    @Override
    public void verifyOrder(String payChnl, String linkedOrderNo, String thirdOrderNo,
                            String prodId, int prodType, String credentials,
                            int prodNum, String userId1, OrderCallback<PayVerifyOrderNoResponse> callback) {
        if (enableRemoveNewOrder) {
            PayFacade.setPayType(2);
            // 新的验单流程
            Map<String, Object> params = new HashMap<>();
            params.put("apiVer", "3.0");
            params.put("prodId", prodId);
            params.put("currency", "CNY");
            params.put("prodNum", prodNum);
            params.put("prodType", mapProdType(prodType));
            // Fixed at 20, the same value mapPayStatus gives for a local status of "1".
            params.put("payStatus", 20);
            // linkedOrderNo is sent as both orderNo and linkedOrderNo. In this flow it is normally
            // the number genOrderNo produced in newOrder.
            params.put("orderNo", linkedOrderNo);
            params.put("linkedOrderNo", linkedOrderNo);
            params.put("thirdOrderNo", thirdOrderNo);
            params.put("pkg", UserAppHelper.curApp().getPackageName());
            params.put("deviceId", UserAppHelper.getDeviceId(false));
            params.put("userId", PayFacade.getUserId(UserAppHelper.curApp()));
            params.put("amount", PayManagerCom.getInstance().getProductPrice(prodId));
            params.put("payChnl", payChnl);
            params.put("prodName", PayManagerCom.getInstance().getProductName(prodId));
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                params.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                params.put("aid", UserAppHelper.getUmengAppKey());
            }
            params.put("bizInfo", buildBizInfo());
            params.put("userInfo", buildUserInfo());
            // extInfo is rebuilt from the ext info stored for this order through getSpExtInfo,
            // rather than from caller arguments as newOrder does.
            params.put("extInfo", buildBizExtInfo(linkedOrderNo));
            params.put("thirdInfo", buildThirdInfo(payChnl, credentials, userId1));

            PayLog.LogD("PayModule-IPayExperience", "verifyOrder params = " + params);

            PayVerifyRequester payRequester = new PayVerifyRequester();
            payRequester.request(PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/purchaseOrder", params,
                    new OrderCallback<PayVerifyOrderNoResponse>() {
                        @Override
                        public void onOrderSuccess(PayVerifyOrderNoResponse data) {
                            PayLog.LogD("PayModule-IPayExperience", "verifyOrder onOrderSuccess--- code = "
                                    + data.getCode() + ", msg = " + data.getMsg());
                            if (callback != null) {
                                callback.onOrderSuccess(data);
                            }
                        }

                        @Override
                        public void onOrderFailed(String code, String msg) {
                            PayLog.LogD("PayModule-IPayExperience", "verifyOrder onOrderFailed--- code = "
                                    + code + ", errorMsg = " + msg);
                            if (callback != null) {
                                callback.onOrderFailed(code, msg);
                            }
                        }
                    });


        } else {
            // 原有流程
            PayFacade.setPayType(1);
            // This request carries no bizInfo, userInfo or extInfo. It takes deviceId from the
            // no-argument DevicesUtils.getDeviceId and sends the product id under "productId"
            // instead of "prodId".
            Map<String, Object> map = new HashMap<>();
            map.put("amount", PayManagerCom.getInstance().getProductPrice(prodId));
            map.put("apiVer", "3.0");
            map.put("currency", "CNY");
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                map.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                map.put("aid", UserAppHelper.getUmengAppKey());
            }
            map.put("deviceId", DevicesUtils.getDeviceId());
            map.put("linkedOrderNo", linkedOrderNo);
            map.put("orderNo", linkedOrderNo);
            map.put("payChnl", payChnl);
            map.put("pkg", UserAppHelper.curApp().getPackageName());
            map.put("prodNum", prodNum);
            map.put("prodType", mapProdType(prodType));
            // The key name here differs from the purchaseOrder branch, which uses "prodId".
            map.put("productId", prodId);
            map.put("thirdInfo", buildThirdInfo(payChnl, credentials, userId1));
            map.put("thirdOrderNo", thirdOrderNo);

            PayLog.LogD("PayModule-PayManagerCom", "verifyOrder params = " + map);
            PayVerifyRequester payRequester = new PayVerifyRequester();
            payRequester.request(PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/verifyOrder", map,
                    new OrderCallback<PayVerifyOrderNoResponse>() {

                        @Override
                        public void onOrderSuccess(PayVerifyOrderNoResponse data) {
                            PayLog.LogD("PayModule-PayManagerCom", "verifyOrder onOrderSuccess--- code = " + data.getCode() + ", msg = " + data.getMsg());
                            if (callback != null) {
                                callback.onOrderSuccess(data);
                            }
                        }

                        @Override
                        public void onOrderFailed(String statusCode, String errorMsg) {
                            PayLog.LogD("PayModule-PayManagerCom", "verifyOrder onOrderFailed--- code = " + statusCode + ", errorMsg = " + errorMsg);
                            if (callback != null) {
                                callback.onOrderFailed(statusCode, errorMsg);
                            }
                        }
                    });
        }
    }

    private static final Gson gson = new Gson();

    /**
     * Holds the last map that getSpExtInfo produced for a non-empty order number, tagged with that
     * number under "_cache_order_no". It is volatile so the latest reference is visible across
     * threads.
     */
    private static volatile Map<String, String> spExtInfoCache = null;

    /**
     * Returns a JSON object with the platform key as ext1, the uid as ext2, game context as ext3
     * and the caller's business info as bizInfo.
     */
    private static String buildExtInfo(String uid, String businessInfo) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("ext1", PayManagerCom.getPlatKeyStatic());
        extMap.put("ext2", uid);
        Map<String, Object> game = new HashMap<>();
        game.put("mainGameName", TextUtils.isEmpty(StatisticFilter.getInstance().getMainGameName()) ? "" : StatisticFilter.getInstance().getMainGameName());
        game.put("gameName", TextUtils.isEmpty(StatisticFilter.getInstance().getGameName()) ? "" : StatisticFilter.getInstance().getGameName());
        game.put("modelName", !TextUtils.isEmpty(StatisticFilter.getInstance().getModeName()) ? StatisticFilter.getInstance().getModeName() : "");
        game.put("modelLevel", StatisticFilter.getInstance().getModeLevel());
        // ext3 is itself a JSON string, so the receiver sees escaped nested JSON. Blank game and
        // mode names become "", while modelLevel is passed exactly as returned.
        extMap.put("ext3", new Gson().toJson(game));
        try {
            extMap.put("bizInfo", businessInfo);
        } catch (Exception e) {
            // 异常不影响支付
            e.printStackTrace();
        }
        return new Gson().toJson(extMap);
    }

    /**
     * Has the same shape as buildExtInfo, but ext2 and the business info come from the map stored
     * for orderNo. The stored key "businessInfo" is sent as "bizInfo".
     */
    private String buildBizExtInfo(String orderNo) {
        // Get extent info to preserve ext2 and businessInfo
        Map<String, String> extentMap = getSpExtInfo(orderNo);
        String uidStr = extentMap.get("ext2");
        // When nothing is stored for the order, ext2 ends up as "". businessInfo then holds the
        // global "pay_module_strong_net_biz_info" value that getSpExtInfo falls back to.
        String bizInfoStr = extentMap.get("businessInfo");
        // Prevent empty value
        uidStr = TextUtils.isEmpty(uidStr) ? "" : uidStr;
        bizInfoStr = TextUtils.isEmpty(bizInfoStr) ? "" : bizInfoStr;
        Map<String, String> extMap = new HashMap<>();
        extMap.put("ext1", PayManagerCom.getPlatKeyStatic());
        extMap.put("ext2", uidStr);
        Map<String, Object> game = new HashMap<>();
        game.put("mainGameName", TextUtils.isEmpty(StatisticFilter.getInstance().getMainGameName()) ? "" : StatisticFilter.getInstance().getMainGameName());
        game.put("gameName", TextUtils.isEmpty(StatisticFilter.getInstance().getGameName()) ? "" : StatisticFilter.getInstance().getGameName());
        game.put("modelName", !TextUtils.isEmpty(StatisticFilter.getInstance().getModeName()) ? StatisticFilter.getInstance().getModeName() : "");
        game.put("modelLevel", StatisticFilter.getInstance().getModeLevel());
        extMap.put("ext3", new Gson().toJson(game));
        extMap.put("bizInfo", bizInfoStr);
        return new Gson().toJson(extMap);
    }

    /**
     * Serializes the game id, the app and install versions, the cached channel values and the ad
     * and attribution ids into one JSON string. newOrder, upPayStatus and the light verifyOrder
     * branch all use it.
     */
    private static String buildBizInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", PayFacade.getGameId());
        map.put("appVer", UserAppHelper.getVersionName(UserAppHelper.curApp()));
        map.put("instVer", OnlineConfig.getInstallVersion(UserAppHelper.curApp()));
        map.put("chnlFlag", ChannelUtil.instance().getCachedCHNL_FLAG());
        map.put("chnlCountry", ChannelUtil.instance().getCachedCHNL_COUNTRY());
        map.put("chnlAb", ChannelUtil.instance().getCachedCHNL_AB());
        map.put("chnlAzb", ChannelUtil.instance().getCachedCHNL_AZB());
        map.put("afid", UnionIdUtils.getAppsflyerId(UserAppHelper.curApp()));
        map.put("adid", ScreenUtils.getAdzConfigAppId());
        map.put("chnl", UserAppHelper.getAppChannel());
        return new Gson().toJson(map);
    }

    /**
     * Fills in only the fields that the matched Channel constant needs. For the AMAZON channel,
     * credentials is sent as "receiptId". A channel that matches none of the four returns "{}".
     */
    private static String buildThirdInfo(String payChnl, String credentials, String userId) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.equals(Channel.GOOGLE.getChannel(), payChnl)) {
            // 谷歌
            map.put("credentials", credentials);
            map.put("group", OnlineParams.getInstance().getNetGroup());
        } else if (TextUtils.equals(Channel.AMAZON.getChannel(), payChnl)) {
            // 亚马逊
            map.put("userId", userId);
            map.put("receiptId", credentials);
        } else if (TextUtils.equals(Channel.HUAWEI.getChannel(), payChnl)) {
            // 华为
            map.put("credentials", credentials);
            map.put("appId", AdsConfig.getPayConstantValueString("HUAWEI_APP_ID", "huawei_app_id", "HUAWEI_APP_ID"));
        } else if (TextUtils.equals(Channel.XIAOMI.getChannel(), payChnl)) {
            // 小米
            map.put("uid", userId);
        }
        return new Gson().toJson(map);
    }

    /**
     * Builds the device description JSON sent with newOrder, upPayStatus and the light verifyOrder
     * branch.
     */
    private static String buildUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // 机型
        map.put("model", UserAppHelper.getMode());
        // 操作系统类型, 1：安卓
        map.put("os", "1");
        map.put("androidId", UserAppHelper.getAndroidId());
        map.put("idfa", ""); // 不传
        // 系统版本
        map.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        // 语言信息
        map.put("lang", LocaleUtils.getInstance().getLocaleLanguageString(UserAppHelper.curApp()));
        map.put("gaid", GaidBridge.getGAID());
        map.put("oaid", DevicesUtils.getOAID());

        return new Gson().toJson(map);
    }

    /**
     * 生成一个业务订单编号
     *
     * @return 时间加随机数组成的业务订单编号
     */
    public static String genOrderNo() {
        // The Calendar uses the device's default time zone. A dynamic server time of 0 means none
        // is available, so the device clock is kept.
        Calendar calendar = Calendar.getInstance();
        // 使用服务端修正后的动态系统时间
        long dynamicTime = OnlineConfigManager.instance().getDynamicServerTime();
        if (dynamicTime != 0) {
            calendar.setTimeInMillis(dynamicTime);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to give months 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int missecond = calendar.get(Calendar.MILLISECOND);
        // Two independent random parts are drawn, each below 10000, so each fits exactly four
        // digits.
        SecureRandom random = new SecureRandom();
        int randomInt1 = random.nextInt(10000); // [0,10000)
        int randomInt2 = random.nextInt(10000); // [0,10000)

        // The fixed widths 4+2+2+2+2+2+3+4+4 give 25 digits while the year stays below 10000.
        // Random values 7 and 42 print as 0007 and 0042. Locale.ENGLISH keeps ASCII digits
        // whatever the device locale is.
        return String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d%03d%04d%04d", year, month, day, hour, minute,
                second, missecond, Integer.valueOf(randomInt1), Integer.valueOf(randomInt2));
    }

    /**
     * @param orderNo 被生成的订单号
     * @return 根据订单号生成的标签, 用于验证订单
     */
    public static String genOrderSign(String orderNo) {
        // The sign is derived only from orderNo's bytes in the default charset, so the same number
        // always gives the same sign. orderNo must be non-null.
        return EventCache.md5DigestAsHex(orderNo.getBytes());
    }

    /**
     * Returns the ext info stored under tag "pay_module_ext_info" for this order number, or a map
     * holding only "businessInfo" from the global key. The result is never null. The returned map
     * is the cached instance and includes "_cache_order_no", so a caller that mutates it also
     * changes the cache.
     */
    public static Map<String, String> getSpExtInfo(String orderNo) {
        // 内存缓存检查
        if (!TextUtils.isEmpty(orderNo) && spExtInfoCache != null
                && orderNo.equals(spExtInfoCache.get("_cache_order_no"))) {
            // A hit requires that the same non-empty order number was the last one cached.
            return spExtInfoCache;
        }
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(orderNo)) {
            String json = SharedPreferencesUtil.getInstance().getStringWithTag(
                    "pay_module_ext_info",
                    orderNo,
                    ""
            );
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A parse error is logged and treated as having no stored value. A stored JSON
                    // of "null" also yields null, and both cases take the fallback below.
                    map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                    }.getType());
                } catch (Exception e) {
                    PayLog.LogE("PayModule-IPayExperience",
                            "getSpExtInfo parse error: " + e.getMessage());
                }
            }
        }
        // The fallback map has no ext2, so buildBizExtInfo sends an empty uid for such orders.
        if (map == null) {
            String bizInfo = SharedPreferencesUtil.getInstance().getString(
                    "pay_module_strong_net_biz_info",
                    ""
            );

            map = new HashMap<>();
            map.put("businessInfo", bizInfo);
        }
        // A result for an empty order number is not cached, and the previously cached entry stays
        // in place.
        if (!TextUtils.isEmpty(orderNo)) {
            map.put("_cache_order_no", orderNo);
            spExtInfoCache = map;
        }
        return map;
    }

    /**
     * Shared by upSendStatus, upResendResult and upyRefundProductResult. It sends one postEcode
     * request to updateShipStatus with no retry.
     */
    private void postShipStatus(String orderNo, int shipStatus, final PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---updateShipStatus");
        Map<String, Object> map = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            map.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            map.put("aid", UserAppHelper.getUmengAppKey());
        }
        map.put("deviceId", DevicesUtils.getDeviceId(false));
        map.put("orderNo", orderNo);
        map.put("shipStatus", shipStatus);

        PayLog.LogD("PayModule-PayManagerCom", "updateShipStatus params = " + map);
        PayNetClient.postEcode(map, PayFacade.getPayHostBasedOnConfig(), "/PayServer/api/v3/order/updateShipStatus", new TypeToken<NetResultBean>() {
        }.getType(), "3.0", "apiVer", callback);
    }

    // 本地支付状态转换为服务端状态值
    private static int mapPayStatus(String payStatus) {
        // TextUtils.equals accepts null, so null input falls through to the default 0. "0" and any
        // unknown value both map to 0.
        if (TextUtils.equals("0", payStatus)) {
            return 0;
        }
        if (TextUtils.equals("1", payStatus)) {
            return 20;
        }
        if (TextUtils.equals("2", payStatus)) {
            return 10;
        }
        return 0;
    }

    // 本地商品类型转换为服务端类型值
    private static int mapProdType(int prodType) {
        // Maps 1 to 20, 2 to 10 and 3 to 30. Any other type defaults to 20, the same as 1.
        if (prodType == 1) {
            return 20;
        }
        if (prodType == 2) {
            return 10;
        }
        if (prodType == 3) {
            return 30;
        }
        return 20;
    }
}
