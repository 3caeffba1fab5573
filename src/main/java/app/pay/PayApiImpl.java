/*
 * Implements PayApi by filling request beans from the caller's arguments and from app, device and
 * channel identity, then sending them to the pay host from PayFacade through PayNetClient. Order
 * creation, fix-order, resend and refund calls, and status queries without a delay count, go out
 * once. Payment and send results are re-sent through PayRetryNetUtil.postDelay, verification goes
 * through VerifyRetryNetUtil, and status queries with a delay count are polled through
 * postDelayQuery. upPayStatus, upSendStatus and verifyOrder first move their send onto the main
 * activity's UI thread.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.AdsConfig;
import app.UserAppHelper;
import gameconfig.OnlineParams;
import app.util.ChannelUtil;
import app.bridge.GaidBridge;
import app.util.Logger2;
import app.util.ScreenUtils;
import app.util.UnionIdUtils;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.common.pay.PayNewOrderIn;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQryStatusIn;
import com.common.pay.PayQryStatusOut;
import com.common.pay.PayQueryFixOrderIn;
import com.common.pay.PaySendResultIn;
import com.common.pay.PayUpResultIn;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.UpPayResultIn;
import com.common.pay.VerifyOrderIn;
import com.common.pay.VerifyRetryNetUtil;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import payapi.PayApi;
import app.analytics3.StatisticFilter;

public class PayApiImpl implements PayApi {

    /**
     * Creates an order on the server; the callback receives the parsed PayNewOrderOut or the
     * failure.
     */
    @Override
    public void newOrder(Context context,
                         String prodId,
                         String prodName,
                         String body,
                         float amount,
                         String payChnl,
                         String ext2,
                         String blockContent,
                         PayCallback callback) {

        PayNewOrderIn in = new PayNewOrderIn();
        // SDK-type apps send the union app id, and every other app type sends UserAppHelper's app
        // key; most requests below repeat this choice.
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            in.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            in.setAppId(UserAppHelper.getUmengAppKey());
        }
        in.setGameId(PayFacade.getGameId());
        in.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        in.setPkg(UserAppHelper.curApp().getPackageName());
        in.setChnl(UserAppHelper.getAppChannel());
        in.setModel(UserAppHelper.getMode());
        in.setOsVer(Build.VERSION.SDK_INT + "");
        in.setDeviceId(UserAppHelper.getDeviceId(false));
        in.setUserId(PayFacade.getUserId(context));
        in.setLang(LocaleUtils.getInstance().getLocaleLanguageString(UserAppHelper.curApp()));

        in.setProdId(prodId);
        in.setProdName(prodName);
        in.setBody(body);
        in.setAmount(amount);
        in.setPayChnl(payChnl);
        in.setInstVer(OnlineConfig.getInstallVersion(UserAppHelper.curApp()));
        in.setAndroidId(UserAppHelper.getAndroidId());
        // ext1 carries the platform key from PayManagerCom, ext2 comes from the caller, and ext3
        // is built below.
        in.setExt1(PayManagerCom.getPlatKeyStatic());
        in.setExt2(ext2);
        in.setChnlFlag(ChannelUtil.instance().getCachedCHNL_FLAG());
        in.setChnlCountry(ChannelUtil.instance().getCachedCHNL_COUNTRY());
        in.setChnlAb(ChannelUtil.instance().getCachedCHNL_AB());
        in.setChnlAzb(ChannelUtil.instance().getCachedCHNL_AZB());
        in.setGaid(GaidBridge.getGAID());
        in.setAfid(UnionIdUtils.getAppsflyerId(context));
        in.setOaid(DevicesUtils.getOAID());
        in.setAdid(ScreenUtils.getAdzConfigAppId());
        in.setChnl2Flag(ChannelUtil.instance().getAppChannel2());
        PayLog.LogD("PayModule-PayManagerCom", "businessInfo : " + blockContent);
        // The business info is sent URL-encoded as UTF-8. If encoding throws, for instance on a
        // null blockContent, the error is only printed and setBizInfo is skipped, so the order is
        // still sent.
        try {
            in.setBizInfo(URLEncoder.encode(blockContent, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // ext3 is a URL-encoded JSON map of the current statistics names. Null or empty names
            // become empty strings so those three keys always appear, while modelLevel is passed
            // unchanged. Any exception here only drops ext3.
            Map<String, Object> data = new HashMap<>();
            data.put("mainGameName", TextUtils.isEmpty(StatisticFilter.getInstance().getMainGameName()) ? "" : StatisticFilter.getInstance().getMainGameName());
            data.put("gameName", TextUtils.isEmpty(StatisticFilter.getInstance().getGameName()) ? "" : StatisticFilter.getInstance().getGameName());
            data.put("modelName", TextUtils.isEmpty(StatisticFilter.getInstance().getModeName()) ? "" : StatisticFilter.getInstance().getModeName());
            data.put("modelLevel", StatisticFilter.getInstance().getModeLevel());
            in.setExt3(URLEncoder.encode(new Gson().toJson(data), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayLog.LogD("PayModule-PayManagerCom", "newOrder params : " + in);
        // A single attempt with API version 2.2 and "apiVer" in the sign-content position, where
        // the retried posts pass "pver".
        PayNetClient.postEcode(in, PayFacade.getPayHostBasedOnConfig(), "/PayServer/pay/v2/newOrder.do",
                new TypeToken<PayNewOrderOut>() {
                }.getType(), "2.2", "apiVer", callback);
    }

    @Override
    public void qryPayStatus(String orderNos, int delayTimes, PayCallback callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---qryPayStatus");
        PayQryStatusIn in = new PayQryStatusIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            in.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            in.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        // The field split differs from newOrder: here applicationId takes the app identity chosen
        // above and appId takes the game id.
        in.setAppId(PayFacade.getGameId());
        in.setOrderNos(orderNos);
        // A positive delayTimes polls until checkQueryResult accepts the status or the countdown
        // runs out. Zero or a negative value sends one request and hands whatever status comes
        // back straight to the callback.
        if (delayTimes > 0) {
            PayRetryNetUtil.getInstance().postDelayQuery(in, PayFacade.getPayHostBasedOnConfig()
                    , "/PayServer/pay/qryOrderStatus.do", new TypeToken<PayQryStatusOut>() {
                    }.getType(), "1.0", "pver", delayTimes, callback);
        } else {
            PayNetClient.postEcode(in, PayFacade.getPayHostBasedOnConfig(),
                    "/PayServer/pay/qryOrderStatus.do", new TypeToken<PayQryStatusOut>() {
                    }.getType(), callback);
        }
    }

    /**
     * Reports a payment result. The callback fires once, either on success or after the last
     * failed retry.
     */
    @Override
    public void upPayStatus(String orderNo, String extra,
                            String payStatus, String platOrderNo, int resCode, String resMsg,
                            String receipt, float amount,
                            String currency, String orderType, int prodNum, PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upPayStatus");
        final PayUpResultIn upResult = new PayUpResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            upResult.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            upResult.setAppId(UserAppHelper.getUmengAppKey());
        }
        upResult.setOrderNo(orderNo);
        upResult.setPayStatus(payStatus);
        // payDate is captured now, in epoch milliseconds as a string, so every retry of this bean
        // reports the same time.
        upResult.setPayDate(System.currentTimeMillis() + "");
        upResult.setPlatOrderNo(platOrderNo);
        // -1 marks a missing result code, in which case setResCode is skipped.
        if (resCode != -1) {
            upResult.setResCode(resCode);
        }
        upResult.setResMsg(resMsg);
        upResult.setReceipt(receipt);
        upResult.setAmount(amount);
        upResult.setCurrency(currency);
        upResult.setProdNum(prodNum);
        upResult.setOrderType(orderType);
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main activity's UI thread, so if this is the first PayRetryNetUtil
                // use, its Handler is created on the main looper. With a count of 10, up to 11
                // requests are sent, 60 seconds apart, after transport failures.
                PayRetryNetUtil.getInstance().postDelay(upResult, PayFacade.getPayHostBasedOnConfig(),
                        "/PayServer/pay/upPayResultNew.do", new TypeToken<NetResultBean>() {
                        }.getType(), "2.1", "pver", 10, callback);
            }
        });
    }

    /**
     * Unlike upPayStatus, the resend result is posted once, with no retry and no thread switch.
     */
    @Override
    public void upResendResult(String orderNo, String result, String failMsg, PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upResendResult");
        final UpPayResultIn in = new UpPayResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            in.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            in.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        in.setAppId(PayFacade.getGameId());
        in.setOrderNo(orderNo);
        in.setResult(result);
        in.setFailMsg(failMsg);
        PayNetClient.postEcode(in, PayFacade.getPayHostBasedOnConfig(), "/PayServer/pay/upResendResult.do",
                new TypeToken<NetResultBean>() {
                }.getType(), callback);
    }

    @Override
    public void upSendStatus(String orderNo, String status, String platOrderNo,
                             String resMsg, String receipt, PayCallback<NetResultBean> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---upSendStatus");
        PaySendResultIn sendResult = new PaySendResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            sendResult.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            sendResult.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        sendResult.setAppId(PayFacade.getGameId());
        sendResult.setOrderNo(orderNo);
        sendResult.setStatus(status);
        sendResult.setPlatOrderNo(platOrderNo);
        // As with payDate in upPayStatus, every retry carries this same finishDate.
        sendResult.setFinishDate(System.currentTimeMillis() + "");
        sendResult.setResMsg(resMsg);
        sendResult.setReceipt(receipt);
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same retry path as upPayStatus: hop to the main thread, then up to 11 attempts
                // 60 seconds apart.
                PayRetryNetUtil.getInstance().postDelay(sendResult, PayFacade.getPayHostBasedOnConfig(),
                        "/PayServer/pay/upSendResultNew.do", new TypeToken<NetResultBean>() {
                        }.getType(), "2.1", "pver", 10, callback);
            }
        });
    }

    @Override
    public void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---queryFixOrder");
        PayQueryFixOrderIn in = new PayQueryFixOrderIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            in.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            in.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        in.setAppId(PayFacade.getGameId());
        in.setChnl(UserAppHelper.getAppChannel());
        in.setPkg(UserAppHelper.curApp().getPackageName());
        in.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        in.setDeviceId(UserAppHelper.getDeviceId(false));
        in.setUserId(PayFacade.getUserId(context));
        PayNetClient.postEcode(in, PayFacade.getPayHostBasedOnConfig(),
                "/PayServer/pay/qryFixOrder.do", new TypeToken<PayQryFixOrderOut>() {
                }.getType(), callback);
    }

    @Override
    public void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> callback) {
    }

    @Override
    public void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> callback) {
        Logger2.LogD("PayModule-PayManagerCom", "COMPayUtil---queryRefundProduct");
        // Sent through getEcode with a plain string map instead of a request bean.
        Map<String, String> param = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            param.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            param.put("aid", UserAppHelper.getUmengAppKey());
        }
        param.put("deviceId", UserAppHelper.getDeviceId(false));
        PayNetClient.getEcode(param, PayFacade.getPayHostBasedOnConfig(),
                "/PayServer/refund/orderList",
                new TypeToken<PayQryRefundProductOut>() {
                }.getType(), callback);
    }

    @Override
    public void upyRefundProductResult(String orderNo, PayCallback<NetResultBean> callback) {
        Logger2.LogD("PayModule-PayManagerCom", "COMPayUtil---upyRefundProductResult");
        // The refund finish report is sent once through postJsonEcode as a map of order number,
        // app identity and device id.
        final Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            param.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            param.put("aid", UserAppHelper.getUmengAppKey());
        }
        param.put("deviceId", UserAppHelper.getDeviceId(false));
        PayNetClient.postJsonEcode(param, PayFacade.getPayHostBasedOnConfig(),
                "/PayServer/refund/finish", new TypeToken<NetResultBean>() {
                }.getType(), callback);
    }

    @Override
    public void verifyOrder(String chnl, String orderNo, final String platOrderNo, String productId, int orderType,
                            String credentials, int productNum, String googleAid, OrderCallback<PayVerifyOrderNoResponse> callback) {
        PayLog.LogD("PayModule-PayManagerCom", "COMPayUtil---verifyOrder");
        // Verification skips the app id choice used elsewhere and sends the package name and the
        // online net group instead.
        final VerifyOrderIn in = new VerifyOrderIn();
        in.setChnl(chnl);
        in.setOrderNo(orderNo);
        in.setPlatOrderNo(platOrderNo);
        in.setQuantity(productNum);
        in.setProductId(productId);
        in.setOrderType(orderType);
        in.setCredentials(credentials);
        in.setPkgName(UserAppHelper.curApp().getPackageName());
        in.setGroup(OnlineParams.getInstance().getNetGroup());
        in.setUserId(googleAid);
        // Only a non-empty channel that passes this contains check gets a client id, read from the
        // pay constants.
        if (!TextUtils.isEmpty(chnl) && chnl.contains("huawei")) {
            in.setClientId(AdsConfig.getPayConstantValueString("HUAWEI_APP_ID", "huawei_app_id", "HUAWEI_APP_ID"));
        }
        PayLog.LogD("PayModule-PayManagerCom", "verifyOrder params : " + in);
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sent through VerifyRetryNetUtil with a count of 10 on the main activity's UI
                // thread; the caller gets a PayVerifyOrderNoResponse through an OrderCallback.
                VerifyRetryNetUtil.getInstance().postDelay(in, PayFacade.getPayHostBasedOnConfig(),
                        "/PayServer/payAuth/OrderToVerify", new TypeToken<PayVerifyOrderNoResponse>() {
                        }.getType(), 10, callback);
            }
        });
    }
}
