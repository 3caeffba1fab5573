/*
 * Runs pay-server requests on one shared Handler, with two retry styles. postDelay resends a
 * request every 60 seconds after each transport failure until its countdown drops below zero.
 * postDelayQuery polls a status query through DelayQueryTask, where checkQueryResult decides from
 * each response whether to stop, fail or poll again. Both keep the countdown in an AtomicInteger
 * and the runnable in a one-slot array so their callbacks can reschedule the same runnable.
 */
package app.pay;

import android.os.Handler;
import android.text.TextUtils;

import com.common.pay.NetResultBean;
import com.common.pay.PayQryStatus;
import com.common.pay.PayQryStatusOut;
import com.common.pay.PayStatisticUtil;
import com.common.pay.bean.PayOrderInfoListOutV3;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PayRetryNetUtil {
    private PayRetryNetUtil() {
    }

    /**
     * Lazy holder idiom: the instance, and with it handler, is built on the first getInstance
     * call.
     */
    public static PayRetryNetUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public final static PayRetryNetUtil instance = new PayRetryNetUtil();
    }


    /**
     * 延时发送网络请求
     *
     * @param request     请求参数
     * @param baseUrl     请求地址
     * @param action      网络请求action
     * @param type        返回类型
     * @param apiVer      网络请求apiVer
     * @param delayTimes  次数
     * @param callback    返回值
     */
    public <T extends NetResultBean> void postDelay(Object request, String baseUrl, String action,
                                                    Type type, String apiVer,
                                                    final String signContent,
                                                    int delayTimes, PayCallback<T> callback) {
        log("COMRetryNetUtil---postDelay---start---baseUrl:" + baseUrl + ", action:" + action + ", delayTimes:" + delayTimes);
        // With delayTimes 10, retries continue while decrementAndGet stays at zero or above, so up
        // to 11 requests are sent before the caller sees the last failure.
        final AtomicInteger attempts = new AtomicInteger(delayTimes);
        // The array lets the inner callback reach and repost this runnable, which a captured local
        // could not do before it is assigned.
        final Runnable[] tasks = new Runnable[1];
        tasks[0] = new Runnable() {
            @Override
            public void run() {
                PayNetClient.postEcode(request, baseUrl, action, type, apiVer, signContent, new PayCallback<T>() {
                    @Override
                    public void onFailed(String code, String errorMsg) {
                        int attemptsLeft = attempts.decrementAndGet();
                        log("COMRetryNetUtil---postDelay---onFailed---code:" + code + ", errorMsg:" + errorMsg + ", attemptsLeft:" + attemptsLeft);
                        if (attemptsLeft >= 0) {
                            handler.postDelayed(tasks[0], 60 * 1000);

                        } else {
                            if (callback != null) {
                                callback.onFailed(code, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(T result) {
                        log("COMRetryNetUtil---postDelay---success---baseUrl:" + baseUrl + ", action:" + action);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        };
        // The first attempt runs on the handler's thread without delay.
        handler.post(tasks[0]);
    }


    /**
     * 延时发送网络请求
     *
     * @param request     请求参数
     * @param baseUrl     请求地址
     * @param action      网络请求action
     * @param type        返回类型
     * @param apiVer      网络请求apiVer
     * @param delayTimes  次数
     * @param callback    返回值
     */
    public <T extends NetResultBean> void postDelayQuery(Object request, String baseUrl, String action,
                                                         Type type, String apiVer,
                                                         final String signContent,
                                                         int delayTimes, PayCallback<T> callback) {
        log("COMRetryNetUtil---postDelayQuery---start---baseUrl:" + baseUrl + ",action:" + action + ",delayTimes:" + delayTimes);
        final AtomicInteger attempts = new AtomicInteger(delayTimes);

        final Runnable[] tasks = new Runnable[1];
        // Passes this instance so the task's callback can reach checkQueryResult and handler.
        tasks[0] = new DelayQueryTask(this, request, baseUrl, action, type, apiVer, signContent,
                delayTimes, attempts, callback, tasks);
        handler.post(tasks[0]);
    }

    /**
     * Handler's no-arg constructor binds to the looper of the thread that constructs it, here
     * whichever thread first calls getInstance; that thread must have a looper.
     */
    final Handler handler = new Handler();

    /**
     * Classifies a query response. It returns "-101" for a null or empty result list, "-102" once
     * a non-final status has used up the countdown, "-100" to poll again, and "0" otherwise,
     * including for any other bean type. Only the first list entry is examined.
     */
    final <T extends NetResultBean> String checkQueryResult(T bean, AtomicInteger attempts) {
        if (bean instanceof PayQryStatusOut) {
            List<PayQryStatus> result = ((PayQryStatusOut) bean).getResult();
            int delayTime;
            if (result == null || result.isEmpty()) {
                return "-101";
            }
            PayQryStatus payQryStatus = result.get(0);
            String platStatus = payQryStatus.getPlatStatus();
            String params = "platStatus: " + platStatus
                    + ", payStatus: " + payQryStatus.getClientStatus()
                    + ", clientPayStatus: " + payQryStatus.getClientPayStatus();
            PayStatisticUtil.getInstance().queryPayStatusEvent(payQryStatus.getProdId(),
                    payQryStatus.getOrderNo(), params);
            // A platStatus other than "1", including null, costs one attempt; with attempts at 0,
            // the decrement gives -1 and the query fails.
            if (!TextUtils.equals(platStatus, "1")) {
                delayTime = attempts.decrementAndGet();
                log("COMRetryNetUtil---postDelayQuery---delayTime:" + delayTime);
                if (delayTime < 0) {
                    return "-102";
                }
                return "-100";
            }
        } else if (bean instanceof PayOrderInfoListOutV3) {
            List<PayOrderInfoListOutV3.DataDTO> dataList = ((PayOrderInfoListOutV3) bean).getData();
            if (dataList == null || dataList.isEmpty()) {
                return "-101";
            }
            PayOrderInfoListOutV3.DataDTO dataDTO = dataList.get(0);
            long payStatus = dataDTO.getPayStatus();
            PayStatisticUtil.getInstance().queryPayStatusEvent(dataDTO.getProdId(),
                    dataDTO.getOrderNo(), String.valueOf(payStatus));
            int delayTime;
            // Any payStatus other than 20 or 21 is handled like a platStatus other than "1" above.
            if (payStatus != 20 && payStatus != 21) {
                delayTime = attempts.decrementAndGet();
                log("COMRetryNetUtil---postDelayQuery---delayTime:" + delayTime);
                if (delayTime < 0) {
                    return "-102";
                }
                return "-100";
            }
        }
        return "0";
    }

    static void log(String formatTxt, Object... args) {
        // String.format runs only when args are given, so text containing % is logged unchanged
        // when passed alone.
        PayLog.LogD("PayModule-Net", args == null || args.length == 0 ? formatTxt : String.format(formatTxt, args));
    }
}
