/*
 * Runs a TaskAction repeatedly on its own HandlerThread. start posts the first run, and a failed
 * run or a thrown timeout, interruption or execution error queues a retry 5 seconds later. After a
 * success or an abort, the next run is scheduled 30 minutes later. A TaskListener, if set, is told
 * about start, each retry, success and abort. Its callbacks run on the scheduler thread, except
 * onTaskStarted, which runs on the thread calling start.
 */
package app.onlineconfig;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class TaskScheduler {
    public static interface TaskListener {
        public void onTaskStarted();

        public void onTaskSuccess(SyncResult rzt);

        public void onTaskFailed(int retryCount);

        public void onTaskAborted();

    }

    /**
     * A result whose success flag is false leads to a retry, and so do InterruptedException,
     * TimeoutException and ExecutionException. Any other exception stops the scheduler.
     */
    public static interface TaskAction {
        public SyncResult run() throws Exception;
    }

    private final HandlerThread thread;
    private final TaskAction task;

    private int retryCount = 0;

    private Handler handler;

    private static final int MSG_START_TASK = 1;
    private static final int MSG_RETRY_TASK = 2;
    private static final int MSG_SUCCESS = 3;

    private boolean running = false;
    /**
     * This is true only while task.run is executing.
     */
    private boolean requesting = false;

    public TaskScheduler(TaskAction task) {
        this.task = task;

        // The thread starts in the constructor, so a Looper is ready for the handler.
        this.thread = new HandlerThread("OCTaskScheduler");
        this.thread.start();
        handler = new SchedulerHandler(thread.getLooper());
    }

    public void start() {
        // A repeated start while running does nothing and does not reset the retry count.
        if (running) {
            return;
        }

        running = true;
        retryCount = 0;

        if (listener != null) {
            listener.onTaskStarted();
        }

        handler.sendEmptyMessage(MSG_START_TASK);
    }

    public void stop() {
        // running is cleared first, so a message already being dispatched is dropped by the check
        // in handleMessage.
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isRequestIng() {
        return requesting;
    }

    public boolean isRunning() {
        return running;
    }

    private TaskListener listener;

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    private class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        private void handleFailure(Exception e) {
            // Removing any queued retry keeps at most one retry pending.
            removeMessages(MSG_RETRY_TASK);
            OnlineConfigUtil.print(e.getMessage() + "");
            sendEmptyMessageDelayed(MSG_RETRY_TASK, 5000);
        }

        private void runTask() {
            try {
                requesting = true;
                SyncResult crzt = task.run();
                // A null result throws NullPointerException here. The general catch handles it and
                // stops the scheduler.
                if (crzt.success) {
                    // Success is posted as a message instead of handled inline, so it passes
                    // through the running check and resets the count on the scheduler thread.
                    Message msg = new Message();
                    msg.obj = crzt;
                    msg.what = MSG_SUCCESS;
                    sendMessage(msg);
                } else {
                    removeMessages(MSG_RETRY_TASK);
                    sendEmptyMessageDelayed(MSG_RETRY_TASK, 5000);
                }
            } catch (InterruptedException | TimeoutException | ExecutionException e) {
                handleFailure(e);
            } catch (Exception e) {
                OnlineConfigUtil.print(e.getMessage() + "");
                TaskScheduler.this.stop();
            } finally {
                requesting = false;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (!running) {
                return;
            }
            int what = msg.what;
            if (what == MSG_START_TASK) {
                runTask();
            } else if (what == MSG_RETRY_TASK) {
                // Trace: the first run fails, and retries 1 to 9 each call onTaskFailed and run
                // again. When the tenth retry message arrives, the count reaches 10 and the task
                // is aborted without running, for ten runs in all.
                retryCount++;
                // give up after 10 retries and schedule the next run in 30 minutes
                if (retryCount >= 10) {
                    if (listener != null) {
                        listener.onTaskAborted();
                    }
                    retryCount = 0;
                    removeMessages(MSG_START_TASK);
                    // running stays true, so after 30 minutes (1,800,000 ms) a fresh cycle starts
                    // with the count at 0.
                    sendEmptyMessageDelayed(MSG_START_TASK, 1800000L);
                    return;
                }
                if (listener != null) {
                    listener.onTaskFailed(retryCount);
                }
                runTask();
            } else if (what == MSG_SUCCESS) {
                retryCount = 0;
                if (listener != null) {
                    Object obj = msg.obj;
                    // If the message carries no SyncResult, the listener gets null.
                    SyncResult rzt = obj instanceof SyncResult ? (SyncResult) obj : null;
                    listener.onTaskSuccess(rzt);
                }
                // Removing any queued start leaves only one next run scheduled.
                removeMessages(MSG_START_TASK);
                sendEmptyMessageDelayed(MSG_START_TASK, 1800000L);
            }
        }
    }
}
