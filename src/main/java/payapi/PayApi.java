/*
 * Declares the app's calls to the pay server, each answering later through a callback. They cover
 * creating an order, querying and reporting its payment status, reporting resend and send results,
 * fetching fix, pending and refund orders, reporting a refund result, and verifying an order with
 * the store's credentials. Callers depend only on this interface, so either protocol
 * implementation can stand behind it.
 */
package payapi;

import android.content.Context;

import app.pay.OrderCallback;
import app.pay.PayCallback;

import com.common.pay.NetResultBean;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;

/**
 * The pay server's calls; app.pay.PayApiImpl speaks the v2 protocol, pay.order.PayOrderManager v3.
 */
public interface PayApi {
    void newOrder(Context context, String prodId, String prodName, String body, float amount, String payChnl, String ext2, String blockContent, PayCallback callback);

    /**
     * delayTimes is an int passed to the implementation together with the order numbers.
     */
    void qryPayStatus(String orderNos, int delayTimes, PayCallback callback);

    void upPayStatus(String orderNo, String extra, String payStatus, String platOrderNo, int resCode, String resMsg, String receipt, float amount, String currency, String orderType, int prodNum, PayCallback<NetResultBean> callback);

    void upResendResult(String orderNo, String result, String failMsg, PayCallback<NetResultBean> callback);

    void upSendStatus(String orderNo, String status, String platOrderNo, String resMsg, String receipt, PayCallback<NetResultBean> callback);

    /**
     * The three queries take a Context; the reporting calls take only order data.
     */
    void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> callback);

    void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> callback);

    void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> callback);

    void upyRefundProductResult(String orderNo, PayCallback<NetResultBean> callback);

    /**
     * Unlike the other calls, this one answers through an OrderCallback typed with the verify
     * response.
     */
    void verifyOrder(String chnl, String orderNo, String platOrderNo, String productId, int orderType, String credentials, int productNum, String googleAid, OrderCallback<PayVerifyOrderNoResponse> callback);
}
