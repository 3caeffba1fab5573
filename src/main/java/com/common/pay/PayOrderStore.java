/*
 * Gives process-wide access to stored payment orders by forwarding each operation to
 * PaySqliteHelper. The helper is obtained on every call from the passed Context, or from the
 * current app in deleteRefundOrder. The only logic of its own is getAllFailedOrderID, which merges
 * two failure queries into one comma-separated string of order numbers. init resets the status of
 * orders stored as verifying.
 */
package com.common.pay;

import android.content.Context;
import android.text.TextUtils;

import app.UserAppHelper;

import java.util.ArrayList;
import java.util.List;

public class PayOrderStore {

    private static volatile PayOrderStore instance ;

    /**
     * Double-checked locking on a volatile field yields a single instance even when threads race
     * on the first call.
     */
    public static PayOrderStore getInstance(){
        if(null==instance){
            synchronized (PayOrderStore.class){
                if(null==instance){
                    instance = new PayOrderStore();
                }
            }
        }
        return instance;
    }

    private PayOrderStore() {
    }

    public void deleteRefundOrder(String orderID){
        PaySqliteHelper.getInstance(UserAppHelper.curApp()).deleteDataByOrderId(orderID);
    }

    /**
     * 重置验证中的订单状态
     */
    public void init(Context context){
        PaySqliteHelper.getInstance(context).resetVerifyStatus();
    }

    public void insertOrderSign(Context context, PayData data) {
        PaySqliteHelper.getInstance(context).insertOrderSign(data);
    }

    public void modifyPayStatus(Context context, String orderId, PaySqliteHelper.PayStatus status, String msg) {
        PaySqliteHelper.getInstance(context).modifyPayStatus(orderId, status, msg);
    }

    public void modifyPayStatus(Context context, String orderId, PaySqliteHelper.PayStatus status,
                                String msg,String sku,int retryTime,String iapType) {
        PaySqliteHelper.getInstance(context).modifyPayStatus(orderId, status, msg, sku ,retryTime,iapType);
    }

    /**
     * Returns the rows synchronously, while the overload below reports them through
     * PayQueryCallback instead.
     */
    public List<PayData> queryAll(Context context,String orderID) {
        return PaySqliteHelper.getInstance(context).queryAll(orderID);
    }


    public void queryAll(Context context,String orderID, PaySqliteHelper.PayQueryCallback callback) {
        PaySqliteHelper.getInstance(context).queryAll(orderID, callback);
    }

    public List<PayData> queryFailureAllOrder(Context context){
        return PaySqliteHelper.getInstance(context).queryFailureAllOrder();
    }

    public List<PayData> queryFailureOrder(Context context,String packageName) {
        return PaySqliteHelper.getInstance(context).queryFailureOrder(packageName);
    }

    /**
     * Restore-to-server failures are added first, then all failed orders, and duplicates are not
     * removed, so an order present in both queries appears twice. Entries with an empty order
     * number or the one literal value excluded below are skipped. Example: order numbers "A", "",
     * "B" give "A,B". Two empty queries give "".
     */
    public String getAllFailedOrderID(Context context){
        List list = new ArrayList<PayData>();
        List newLocalList = PaySqliteHelper.getInstance(context).queryFailureAllOrderUseToRestoreServer();
        list.addAll(newLocalList);
        list.addAll(PaySqliteHelper.getInstance(context).queryFailureAllOrder());
        if(list.size()>0){
            StringBuilder orderIds = new StringBuilder();
            for(int i = 0;i < list.size();i++){
                PayData data = (PayData) list.get(i);
                if(!TextUtils.isEmpty(data.orderNum)
                        && !"1000000000000000000000000".equals(data.orderNum)){
                    // A comma is written only before a number that follows an earlier one, so
                    // skipped entries leave no leading, trailing or doubled commas.
                    if(orderIds.length()>0){
                        orderIds.append(",");
                    }
                    orderIds.append(data.orderNum);
                }
            }
            return orderIds.toString();
        }
        return "";
    }

    public void resetPayStatus(Context context, String orderID) {
        PaySqliteHelper.getInstance(context).resetPayStatus(orderID);
    }
}
