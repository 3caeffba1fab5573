/*
 * Handles each response to a polled payment-status query run by DelayQueryTask. It asks
 * PayRetryNetUtil.checkQueryResult to classify the result, then reports a failure, reposts the
 * same task after a delay, or passes the result to the caller.
 */
package app.pay;

import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;

public class DelayQueryCallback implements PayCallback<NetResultBean> {
    public final DelayQueryTask task;

    public DelayQueryCallback(DelayQueryTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(String code, String errorMsg) {
        // Transport failures are not retried here: they go straight to the caller, unlike results
        // that checkQueryResult marks for another poll.
        PayRetryNetUtil.log("COMRetryNetUtil---postDelayQuery---onFailed---code:" + code + ",errorMsg:" + errorMsg);
        if (task.callback != null) {
            task.callback.onFailed(code, errorMsg);
        }
    }

    @Override
    public void onSuccess(NetResultBean result) {
        PayRetryNetUtil.log("COMRetryNetUtil---postDelayQuery---success---baseUrl:" + task.baseUrl + ",action:" + task.action + ",delayTimes:" + task.delayTimes);
        String checkResult = task.retryUtil.checkQueryResult(result, task.attempts);
        switch (checkResult) {
            case "-101": {
                if (task.callback != null) {
                    task.callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                }
                break;
            }
            case "-102": {
                // 重试次数已用完
                if (task.callback != null) {
                    task.callback.onFailed(ErrorCode.PAY_FAIL.code, ErrorCode.PAY_FAIL.msg);
                }
                break;
            }
            case "-100":{
                // Reposts the task held in tasks[0]. Attempts has already been decremented, so the
                // waits shrink: with delayTimes 3 they are 6000, 4000 and 2000 ms, and the fourth
                // such result fails with PAY_FAIL.
                task.retryUtil.handler.postDelayed(task.tasks[0], 2000 + task.attempts.get() * 2000L);
                break;
            }
            default: {
                if (task.callback != null) {
                    task.callback.onSuccess(result);
                }
            }
        }
    }
}
