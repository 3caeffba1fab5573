/*
 * Posts an order-verification request through PayNetClient.postJsonEcode and, on a network or
 * third-party server error, reissues the same request on the main thread six seconds later. The
 * last request's URL, action, params and callback are kept in fields so that scheduleRetry can
 * repeat the call, and retryCount grows across those repeats. With a validated network a retryable
 * error is retried up to three times before onOrderFailed; without one a toast is shown and up to
 * ten retries are made. Other error codes fail at once, and a null success payload triggers
 * neither callback.
 */
package com.common.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.UserAppHelper;
import app.gameconfig.NetworkChecker;
import app.pay.OrderCallback;
import app.pay.PayCallback;
import app.pay.PayLog;
import app.pay.PayNetClient;
import app.util.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * com重试机制
 */
public class PayVerifyRequester {
    /**
     * Counts retries scheduled on this instance; nothing resets it, so a second request on the
     * same object starts from the earlier count.
     */
    private int retryCount = 0;
    /**
     * Bound to the main looper, so delayed retries run on the UI thread whatever thread made the
     * request.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String baseUrl;
    private String action;
    private Map<String, Object> params;
    private OrderCallback<PayVerifyOrderNoResponse> callback;
    public PayVerifyRequester() {

    }

    /**
     * The count is raised before posting. The checks below therefore see 0, 1 and 2 on the first
     * three failures and 3 on the fourth.
     */
    private void scheduleRetry() {
        retryCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                request(baseUrl, action, params,callback);
            }

        }, 6 * 1000);
    }

    public void request(final String baseUrl, final String action, final Map<String, Object> params, final OrderCallback<PayVerifyOrderNoResponse> callback) {
        // Storing the arguments lets the retry runnable reuse them; calling request again before a
        // pending retry fires replaces what that retry will send.
        this.baseUrl = baseUrl;
        this.action = action;
        this.params = params;
        this.callback = callback;
        PayNetClient.postJsonEcode(params, baseUrl, action, new TypeToken<PayVerifyOrderNoResponse>() {
                }.getType(),
                new PayCallback<PayVerifyOrderNoResponse>() {
                    @Override
                    public void onSuccess(PayVerifyOrderNoResponse returnData) {
                        if (returnData != null) {
                            PayLog.LogD("PayModule-IPayExperience", "request success---baseUrl:" + baseUrl + ",action:" + action + "retryCount:" + retryCount);
                        // Results go to the stored callback field, so they reach whichever
                        // callback the latest request call supplied.
                        if (PayVerifyRequester.this.callback != null) {
                            PayVerifyRequester.this.callback.onOrderSuccess(returnData);
                        }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        PayLog.LogD("PayModule-IPayExperience", "request fail--- code = " + errorCode + ", errorMsg = " + errorMsg + "retryCount:" + retryCount);
                        if (TextUtils.equals(ErrorCode.NET_ERR.code, errorCode) || TextUtils.equals(ErrorCode.THIRD_SERVER_PAY_ERR.code, errorCode)) {
                            if (NetworkChecker.getInstance().isConnectByValidated(UserAppHelper.curApp())) {
                                /**
                                 * 遇到可重试错误时：网络可用最多重试3次，网络不可用则提示并最多重试10次
                                 */
                                if (retryCount < 3) {
                                    scheduleRetry();
                                } else {
                                    if (PayVerifyRequester.this.callback != null) {
                                        PayVerifyRequester.this.callback.onOrderFailed(errorCode, errorMsg);
                                    }
                                }
                            } else {
                                // Offline, every retryable failure shows the toast. Retries
                                // continue until the count reaches 10; the count is shared with
                                // the online branch, so two earlier online retries leave eight
                                // more.
                                ToastUtils.getInstances().showToastInThread(UserAppHelper.getTopAct(), UserAppHelper.curApp().getString(R.string.base_pay_network_error), true);
                                if (retryCount >= 10) {
                                    if (PayVerifyRequester.this.callback != null) {
                                        PayVerifyRequester.this.callback.onOrderFailed(errorCode, errorMsg);
                                    }
                                } else {
                                    scheduleRetry();
                                }
                            }
                        } else {
                            // Any other error code is reported at once without retrying.
                            if (PayVerifyRequester.this.callback != null) {
                                PayVerifyRequester.this.callback.onOrderFailed(errorCode, errorMsg);
                            }
                        }
                    }
                });
    }
}
