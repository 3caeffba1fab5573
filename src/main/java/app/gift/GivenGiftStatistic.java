/*
 * Sends gift-giving events to analytics under the event name in_app_purchase.
 * queryGivenGiftStatistic sends one event for each map in the list, reading the order number,
 * product id and quantity from it. sendGivenGiftResultStatistic sends a single result event for
 * one order number.
 */
package app.gift;

import android.text.TextUtils;

import app.util.AnalyticsFacade;
import app.util.Logger2;

import crypto.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftStatistic {
    private static String tag = "GivenGiftStatisticUtils";
    /**
     * 查詢賞送禮物
     */
    public static void queryGivenGiftStatistic(List<Map<String, String>> giftObjects) {
        Logger2.LogD(tag, "queryGivenGiftStatistic");
        // A null or empty list sends nothing; otherwise the events are sent in list order, one per
        // map.
        if(giftObjects!=null&&giftObjects.size()>0){
            for(int i=0;i<giftObjects.size();i++){
                sendGivenGiftQuery(giftObjects.get(i));
            }
        }
    }

    private static void sendGivenGiftQuery(Map<String, String> giftObjects){
        Logger2.LogD(tag, "queryGivenGiftEvent");
        // Either value is null when its key is absent, and the null is stored in the event as is.
        String orderNo = giftObjects.get("orderNo"),
                prodId = giftObjects.get("prodId");

        String quantityStr=giftObjects.get("quantity");
        // Quantity defaults to 1 when the key is missing, empty or not a number. For example, "3"
        // parses to 3, while "abc" throws NumberFormatException, which is caught, so quantity
        // stays 1.
        int quantity=1;
        if(quantityStr!=null&& !TextUtils.isEmpty(quantityStr)){
            try {
                quantity=Integer.parseInt(quantityStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("action", "send_given_gift_query");
        String str0 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        params.put(str0, orderNo);
        params.put("", prodId);

        params.put("quantity", quantity);

        // This query event passes an extra int array {1}; the result event below calls onNewEvent
        // without it.
        AnalyticsFacade.onNewEvent("in_app_purchase", params, new int[]{1});
    }

    //赠送礼物结果查询
    public static void sendGivenGiftResultStatistic(String orderNo) {
        Logger2.LogD(tag, "sendGivenGiftResultStatistic---orderNo:"+orderNo);

        HashMap<String, Object> params = new HashMap<>();

        params.put("action", "send_given_gift_result");
        String str0 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        params.put(str0, orderNo);

        AnalyticsFacade.onNewEvent("in_app_purchase", params);
    }
}
