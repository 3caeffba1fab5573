/*
 * Sends a verification request with PayNetClient.post and, on a network error, resends it six
 * seconds later through a Handler message. The message carries the request, URL, action, result
 * type and a delayTimes value lowered by one. Callbacks are kept in a map keyed by the request
 * object, because RetryHandler receives only the Serializable request and must look up the
 * callback to pass to the reissued postDelay. With no detected network a toast is shown and
 * retries continue while delayTimes is above zero. With a network they continue only while it is
 * above seven, and every other outcome goes straight to the callback.
 */
package com.common.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.UserAppHelper;
import app.gameconfig.NetworkInfo2;
import app.pay.OrderCallback;
import app.pay.PayCallback;
import app.pay.PayLog;
import app.pay.PayNetClient;
import app.util.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class VerifyRetryNetUtil {

    private static final VerifyRetryNetUtil INSTANCE = new VerifyRetryNetUtil() ;

    /**
     * Created on the first postDelay using Handler's no-argument constructor, which binds to the
     * calling thread's Looper; that first call therefore needs a thread with a Looper.
     */
    private RetryHandler handler;
    /** Each request's callback, so a retry reports to the order that made it. */
    private final Map<Object, OrderCallback<PayVerifyOrderNoResponse>> callbacks = Collections.synchronizedMap(new WeakHashMap<Object, OrderCallback<PayVerifyOrderNoResponse>>());

    private VerifyRetryNetUtil() {
    }

    public static VerifyRetryNetUtil getInstance(){
        return INSTANCE;
    }

    public void postDelay(final Object requestData, final String baseUrl, final String action, final Type returnDataType, final int delayTimes, OrderCallback<PayVerifyOrderNoResponse> callback) {
        if(handler == null){
            handler = new RetryHandler(INSTANCE);
        }
        PayLog.LogD(PayNetClient.logTag,"COMVerifyRetryNetUtil---postDelay---baseUrl:"+baseUrl+",action:"+action+",delayTimes:"+delayTimes);
        // Registered before sending so a later retry can find the callback. An equal request
        // object registered again replaces the previous callback, and weak keys let an entry
        // vanish once nothing else holds the request.
        callbacks.put(requestData, callback);
        PayNetClient.post(requestData, baseUrl, action, returnDataType,new PayCallback<PayVerifyOrderNoResponse>() {
            @Override
            public void onFailed(final String code, final String errorMsg) {
                PayLog.LogD(PayNetClient.logTag,"COMVerifyRetryNetUtil---postDelay---onFailed---baseUrl:"+baseUrl+",action:"+action+",delayTimes:"+delayTimes+",code:"+code+",errorMsg:"+errorMsg);
                if(ErrorCode.NET_ERR.code.equals(code)){
                            // An empty network type is treated as no connection.
                            String networkInfo = NetworkInfo2.checkNetworkType(UserAppHelper.curApp());
                            String type = networkInfo.equals("") ? "" : networkInfo;
                            if(type.equals("")){
                                ToastUtils.getInstances().showToastInThread(UserAppHelper.getTopAct(), UserAppHelper.curApp().getString(R.string.base_pay_network_error), true);
                                // Example offline with delayTimes 3: failures resend with 2, 1 and
                                // 0, and the failure at 0 reaches onOrderFailed, so four sends are
                                // made.
                                if(delayTimes>0){
                                    Message message = Message.obtain();
                                    message.what = 0xabc;
                                    message.obj = returnDataType;
                                    Bundle data = new Bundle();
                                    // The request must implement Serializable; otherwise this cast
                                    // throws before any retry is scheduled.
                                    data.putSerializable("bean", (Serializable) requestData);
                                    data.putString("baseUrl",baseUrl);
                                    data.putString("action",action);
                                    data.putInt("delayTimes",delayTimes-1);
                                    message.setData(data);
                                    handler.sendMessageDelayed(message,1000*6);
                                }else{
                                    if(callback!=null) {
                                        callback.onOrderFailed(code, errorMsg);
                                    }
                                }
                            }else if (delayTimes>7) {
                                Message message = Message.obtain();
                                message.what = 0xabc;
                                message.obj = returnDataType;
                                Bundle data = new Bundle();
                                data.putSerializable("bean", (Serializable) requestData);
                                data.putString("baseUrl", baseUrl);
                                data.putString("action", action);
                                data.putInt("delayTimes", delayTimes - 1);
                                message.setData(data);
                                handler.sendMessageDelayed(message, 1000 * 6);
                            } else {
                                if(callback!=null) {
                                    callback.onOrderFailed(code, errorMsg);
                                }
                            }

                }else{
                    // Errors other than the network code are reported at once.
                    if(callback!=null) {
                        callback.onOrderFailed(code, errorMsg);
                    }
                }
            }

            @Override
            public void onSuccess(PayVerifyOrderNoResponse returnData) {
                PayLog.LogD(PayNetClient.logTag,"COMVerifyRetryNetUtil---postDelay---success---baseUrl:"+baseUrl+",action:"+action+",delayTimes:"+delayTimes);
                // The payload is passed on even when null.
                if(callback!=null) {
                    callback.onOrderSuccess(returnData);
                }
            }

        });
    }


    /**
     * Holds the utility only weakly, so a pending message does not keep it reachable.
     */
    private static class RetryHandler extends Handler{
        private WeakReference<VerifyRetryNetUtil> owner;
        public RetryHandler(VerifyRetryNetUtil util){
            owner = new WeakReference(util);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the retry message built in postDelay is handled here; other messages are
            // ignored.
            if(msg.what == 0xabc){
                Type returnDataType = (Type) msg.obj;
                Bundle data = msg.getData();
                Serializable object = data.getSerializable("bean");
                String baseUrl = data.getString("baseUrl");
                String action = data.getString("action");
                // This value was already lowered by one when the message was built.
                int delayTimes = data.getInt("delayTimes");
                VerifyRetryNetUtil instance = owner.get();
                // If the utility has been collected, the retry is dropped and no callback is
                // invoked.
                if(instance==null){
                    PayLog.LogD(PayNetClient.logTag,"COMVerifyRetryNetUtil---instance is null");
                    return;
                }
                // Reissues the request with the count already reduced and its own callback.
                instance.postDelay(object, baseUrl,action, returnDataType, delayTimes,instance.callbacks.get(object));
            }
        }


    }
}
