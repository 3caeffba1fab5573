package com.common.tasker;

import android.os.Handler;
import android.os.Looper;

import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.Logger2;

import java.util.List;

/**
 * Runs one phase's tasks in list order, each after the one before has finished, then the finish
 * callback. A main-thread task called on the main thread runs at once, so a phase started from
 * Application.onCreate runs there to its end unless a task moves to the pool or waits.
 */
public class TaskerDispatcher {
    private static final String TAG = "TaskerDispatcher";

    private final List<ConditionalTask> tasks;
    private final Runnable onFinish;
    private int index;

    private TaskerDispatcher(List<ConditionalTask> tasks, Runnable onFinish) {
        this.tasks = tasks;
        this.onFinish = onFinish;
    }

    public static void dispatch(List<ConditionalTask> tasks, Runnable onFinish) {
        new TaskerDispatcher(tasks, onFinish).next();
    }

    void next() {
        final ConditionalTask task;
        synchronized (this) {
            task = index < tasks.size() ? tasks.get(index++) : null;
        }
        if (task == null) {
            Logger2.LogD(TAG, "All tasks finished.");
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        if (!task.getCanRunCondition()) {
            task.notifyNotRunConditionMakeEffect();
            next();
        } else if (!task.runOnMainThread) {
            CacheTask poolTask = new CacheTask(task.mName) {
                @Override
                public void execute() {
                    runTask(task);
                }
            };
            if (task.isIoComputePool) {
                ThreadPools.runIo(poolTask);
            } else {
                ThreadPools.runCache(poolTask);
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runTask(task);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> runTask(task));
        }
    }

    private void runTask(ConditionalTask task) {
        Logger2.LogD(TAG, "Run task【" + task.mName + "】on " + Thread.currentThread().getName());
        task.run();
        if (task.holdChain(this)) {
            Logger2.LogD(TAG, "Wait for task【" + task.mName + "】to notify finish.");
            return;
        }
        next();
    }
}
