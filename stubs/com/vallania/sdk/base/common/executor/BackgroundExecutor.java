// Stand-in for the Maticoo (Vallania) SDK's background executor: a bounded pool; a BackgroundTask the pool refuses
// is told so.
package com.vallania.sdk.base.common.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64), r -> {
                Thread t = new Thread(r, "vallania-bg");
                t.setDaemon(true);
                return t;
            });

    public static void execute(Runnable task, String name) {
        submit(task, false);
    }

    /** urgent: run on a thread of its own instead of queueing. */
    public static void submit(Runnable task, boolean urgent) {
        if (urgent) {
            new Thread(task, "vallania-urgent").start();
            return;
        }
        try {
            POOL.execute(task);
        } catch (RejectedExecutionException e) {
            if (task instanceof BackgroundTask) {
                ((BackgroundTask) task).onRejected();
            }
        }
    }
}
