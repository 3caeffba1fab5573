/*
 * Fetches the gifts the pay server has granted to this device and reports back which gift orders
 * were delivered. getQryGivenGift is gated by the online flag given_gift and by the per-instance
 * queried flag. It posts the app id and device id to the query path under the host chosen by
 * getBaseUrl, flattens each returned gift into a map with orderNo, prodId and quantity, records a
 * statistic and hands the list to the caller. upSendGivenGiftResult builds the same aid and
 * deviceId parameters, splits a comma-separated order list into result entries, posts them and
 * only logs the reply.
 */
package app.analytics2;

import app.AdsConfig;
import app.UserAppHelper;

import android.text.TextUtils;

import app.bean.BaseResponse;
import app.gift.GivenGiftStatistic;
import app.net.NetRequester;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.UnionIdUtils;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.givengift.bean.GivenGift;
import com.common.common.givengift.bean.GivenGiftData;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.common.givengift.bean.UpGivenGiftResult;
import com.common.common.givengift.net.NetCallback;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftProviderImpl implements GivenGiftProvider {

    private String logTag = "GivenGiftProviderImp";

    private static String givenGiftKey = "given_gift";

    private static String upSendResultPath = "/PayServer/givenGift/upSendGivenGiftResult";

    private static String queryGivenGiftPath = "/PayServer/givenGift/qryGivenGift";

    /**
     * Per-instance guard. It is set only after a successful query has been delivered to a non-null
     * callback; once true, getQryGivenGift answers with an empty list and sends no request.
     */
    private boolean queried = false;

    private String getBaseUrl(){
        // Reads the online value enable_remove_new_order, with the ads constant
        // enableRemoveNewOrder (itself defaulting to 0) as the fallback. Only the value 1 selects
        // the verification host; for example, a missing online value with the ads constant at 0
        // selects the regular pay host.
        int enableRemoveNewOrder = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("enable_remove_new_order"),
                AdsConfig.getAdsContantValueInt("enableRemoveNewOrder", 0));
        boolean isVerification = enableRemoveNewOrder == 1;
        return isVerification ? "https://verify.paysvc.example:8640" : "https://pay.paysvc.example:8609";
    }

    @Override
    public void getQryGivenGift(GetGivenGiftCallback giftCallback) {
        // The online flag given_gift must be exactly 1 to enable the query; the default here is 0,
        // which disables it.
        int haveGivenGiftInt = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(givenGiftKey), 0);
        boolean haveGivenGift = haveGivenGiftInt == 1;
        Logger2.LogD(logTag, "getQryGivenGift: haveGivenGift = "+ haveGivenGift +", queryGivenGift = "+queried);
        // A disabled or already-answered query still calls back with an empty list, so the caller
        // gets an answer rather than no call.
        if (queried || !haveGivenGift) {
            if (giftCallback != null) {
                giftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
            }
            return;
        }
        Map<String, Object> qryGivenGiftParams = new HashMap<>();
        // The aid comes from UnionIdUtils for SDK-type apps and from the UserAppHelper app key for
        // every other type; upSendGivenGiftResult repeats the same choice.
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            qryGivenGiftParams.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            qryGivenGiftParams.put("aid", UserAppHelper.getUmengAppKey());
        }
        String deviceId = UserAppHelper.getDeviceId(false);
        qryGivenGiftParams.put("deviceId", deviceId);
        NetRequester.requestData(qryGivenGiftParams, getBaseUrl() + queryGivenGiftPath, 1,
                new TypeToken<PayQryGivenGiftOut>(){}.getType(), new NetCallback<PayQryGivenGiftOut>() {

                    @Override
                    public void onFailed(String code, final String errorMsg) {
                        // A failure leaves queried false, so a later call will send the request
                        // again.
                        Logger2.LogD(logTag, "getQryGivenGift---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                        if (giftCallback != null) {
                            giftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
                        }
                    }

                    @Override
                    public void onSuccess(PayQryGivenGiftOut payQryGivenGiftOut) {
                        Logger2.LogD(logTag, "getQryGivenGift---onSuccess---code:" + payQryGivenGiftOut.getCode()
                                + ",msg:" + payQryGivenGiftOut.getMsg());
                        // Each gift becomes one map, and the quantity is turned into text by
                        // concatenation; for example, a prodNum of 3 becomes "3". A null data
                        // object or gift list produces an empty list, which is still treated as a
                        // successful answer.
                        List<Map<String, String>> giftList = new ArrayList<>();
                        GivenGiftData data = payQryGivenGiftOut.getData();
                        if (data != null && data.getGiftList() != null) {
                            for (GivenGift gift : data.getGiftList()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("orderNo", gift.getId());
                                map.put("prodId", gift.getProdId());
                                map.put("quantity", gift.getProdNum() + "");
                                giftList.add(map);
                            }
                        }
                        // The statistic is recorded even when there is no callback to receive the
                        // list.
                        GivenGiftStatistic.queryGivenGiftStatistic(giftList);

                        if (giftCallback != null) {
                            queried = true;
                            Logger2.LogD(logTag, "getQryGivenGift result = " + giftList);
                            giftCallback.onGivenGiftCallback(giftList);
                        }
                    }
                });
    }

    @Override
    public void upSendGivenGiftResult(String orderNo) {
        Logger2.LogD(logTag, "upSendGivenGiftResult: orderNO:"+orderNo);
        // A null or empty order number is logged and dropped before any statistic is recorded or
        // any request is sent.
        if (TextUtils.isEmpty(orderNo)){
            Logger2.LogE(logTag, "upSendGivenGiftResult: empty orderNo !");
            return;
        }
        GivenGiftStatistic.sendGivenGiftResultStatistic(orderNo);
        Map<String, Object> upSendGivenGiftResultParams = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            upSendGivenGiftResultParams.put("aid", UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            upSendGivenGiftResultParams.put("aid", UserAppHelper.getUmengAppKey());
        }
        String deviceId = UserAppHelper.getDeviceId(false);
        upSendGivenGiftResultParams.put("deviceId", deviceId);

        List<UpGivenGiftResult> upSendGiftResList = new ArrayList<>();
        // Order numbers are comma-separated; "A1,B2" yields two entries with ids A1 and B2.
        // String.split drops trailing empty parts, so "A1," yields one entry, while ",A1" yields
        // an empty first id.
        String[] orderNoList = orderNo.split(",");
        for (String o: orderNoList) {
            UpGivenGiftResult upGivenGiftResult = new UpGivenGiftResult();
            upGivenGiftResult.setId(o);
            upSendGiftResList.add(upGivenGiftResult);
        }
        upSendGivenGiftResultParams.put("upSendGiftResList", upSendGiftResList);

        // The reply is only logged; the caller is not told the outcome and the request is not
        // retried.
        NetRequester.requestData(upSendGivenGiftResultParams, getBaseUrl() + upSendResultPath, 1,
                new TypeToken<BaseResponse>(){}.getType(), new NetCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Logger2.LogD(logTag, "upSendGivenGiftResult---onSuccess---code:" + baseResponse.getCode()
                                + ",msg:" + baseResponse.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        Logger2.LogD(logTag, "upSendGivenGiftResult---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                    }
                });
    }
}
