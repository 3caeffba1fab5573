/*
 * Holds everything one polled status query needs. Each time it runs, it sends the request through
 * PayNetClient with a new DelayQueryCallback bound to itself.
 */
package app.pay;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public class DelayQueryTask implements Runnable {
    public final PayRetryNetUtil retryUtil;
    public final Object request;
    public final String baseUrl;
    public final String action;
    public final Type type;
    public final String apiVer;
    public final String signContent;
    public final int delayTimes;
    /**
     * Shared countdown, started at delayTimes by PayRetryNetUtil and decremented by
     * checkQueryResult on each non-final result.
     */
    public final AtomicInteger attempts;
    public final PayCallback callback;
    /**
     * One-slot array that postDelayQuery fills with this task itself, so the callback can repost
     * it.
     */
    public final Runnable[] tasks;

    public DelayQueryTask(PayRetryNetUtil retryUtil, Object request, String baseUrl, String action, Type type, String apiVer, String signContent, int delayTimes, AtomicInteger attempts, PayCallback callback, Runnable[] tasks) {
        this.retryUtil = retryUtil;
        this.request = request;
        this.baseUrl = baseUrl;
        this.action = action;
        this.type = type;
        this.apiVer = apiVer;
        this.signContent = signContent;
        this.delayTimes = delayTimes;
        this.attempts = attempts;
        this.callback = callback;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        PayNetClient.postEcode(request, baseUrl, action, type, apiVer, signContent, new DelayQueryCallback(this));
    }


}
