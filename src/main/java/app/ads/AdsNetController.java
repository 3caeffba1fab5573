/*
 * Holds back ad requests while the device is offline and counts as low-memory. addTimeTask runs
 * the listener at once when requests may go ahead. Otherwise it queues the task key in taskQueue,
 * dropping duplicates, and posts a main-looper runnable after NET_DELAY_TIME. That runnable
 * removes the key and calls addTimeTask again, so the check repeats every delay until the network
 * returns or the memory check passes, and only then does the listener fire. The recheck runs on
 * the main thread when the first caller was on it, and on the thread pool otherwise.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.UserAppHelper;
import app.gameconfig.NetworkChecker;

import com.common.common.utils.DevicesUtils;

import threading.ThreadUtils;
import app.util.ObjectConverter;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 控制断网时候不请求硬广
 */

public class AdsNetController {
    // 控制断网请求广告
    private static final String MEMORY_LIMIT_NUM = "no_request_memory";

    private static final String TAG = " AdsNetControllerUtils";
    private static volatile AdsNetController mInstance;
    /**
     * Static and shared by all tasks. Each addTimeTask overwrites it from the net_controller_time
     * online parameter in seconds when that is non-zero, so a value of 5 makes it 5000 ms; it
     * starts at 10000 ms.
     */
    private static int NET_DELAY_TIME = 10 * 1000;

    /**
     * 是否是内存设备  1 低 2 不低
     */
    private int isUnderMemory = 0;

    public static AdsNetController getInstance() {
        if (mInstance == null) {
            synchronized (AdsNetController.class) {
                if (mInstance == null) {
                    mInstance = new AdsNetController();
                }
            }
        }
        return mInstance;
    }

    private void log(String msg) {
    }

    /**
     * Task keys waiting on a delayed recheck; a key is removed when its timer fires and is queued
     * again if requests are still stopped.
     */
    public ConcurrentLinkedQueue<String> taskQueue = new ConcurrentLinkedQueue<>();


    public interface TaskTimeDownListener {
        void taskTimeDown();
    }

    private void consumeTask(String task) {
        taskQueue.remove(task);
    }

    private boolean getIsMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return true;
        }
        return false;
    }

    private boolean hasTask(String task) {
        return taskQueue.contains(task);
    }

    /**
     * Returns false for a key already queued, which makes addTimeTask drop a second request for a
     * pending task instead of starting another timer.
     */
    private boolean addTask(String task) {
        if (!hasTask(task)) {
            taskQueue.add(task);
            return true;
        }
        return false;

    }

    public boolean getNetStatus() {
        return NetworkChecker.getInstance().isConnectByValidated(UserAppHelper.curApp());
    }

    /**
     * The limit comes from the no_request_memory online parameter and defaults to 3. A limit of 0
     * always yields 2 (not low), whatever the device check says. The result is also cached in
     * isUnderMemory.
     */
    private int isUnderLineMemoryDevice() {
        int memLimit = ObjectConverter.ObjectToIntDef(AdsCommonUtil.getOnlineParamsFormLaunch(MEMORY_LIMIT_NUM), 3);
        boolean isUnder = DevicesUtils.isUnderLineMemoryDevice(UserAppHelper.curApp(), memLimit);
        if (isUnder && memLimit != 0) {
            isUnderMemory = 1;
            return 1;
        } else {
            isUnderMemory = 2;
            return 2;
        }
    }


    /**
     * Acts only if the key is still queued. It removes the key and re-enters addTimeTask, which
     * checks the network again and either fires the listener or queues a new timer.
     */
    private void timeDownTask(String task, TaskTimeDownListener taskDown) {
        if (hasTask(task)) {
            //断网并且需要排列
            consumeTask(task);
            addTimeTask(task, taskDown);
        }
    }

    /**
     * 添加任务 加载广告的时候
     */
    public synchronized void addTimeTask(final String task, final TaskTimeDownListener taskDown) {
        // Despite its name, canRequest holds the stop decision: true means the task must wait.
        boolean canRequest = isStopRequestWithNoNet();
        int time = ObjectConverter.ObjectToIntDef(AdsCommonUtil.getOnlineParamsFormLaunch("net_controller_time"), 0);
        if (time != 0) {
            NET_DELAY_TIME = ObjectConverter.ObjectToInt(time) * 1000;
        }
        if (!canRequest) {
            //直接执行
            consumeTask(task);
            // With a null task, the listener is not called.
            if (task != null) {
                taskDown.taskTimeDown();
            }
            return;
        }
        boolean canAdd = addTask(task);
        if (!canAdd) {
            //不能添加就return
            return;
        }
        // Captured now because the delayed runnable always runs on the main looper, and this flag
        // decides whether the recheck stays there.
        final boolean isMainThread = getIsMainThread();
        // 先消耗任务 然后执行任务
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isMainThread) {
                    timeDownTask(task, taskDown);
                } else {
                    ThreadUtils.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            timeDownTask(task, taskDown);
                        }
                    });
                }

            }
        }, NET_DELAY_TIME);
    }

    /**
     * 断网并且是低内存设备 true 不能请求
     */
    public boolean isStopRequestWithNoNet() {
        // Online means never stop. Offline on a low-memory device returns true. Offline on any
        // other device returns false, so the request goes ahead.
        boolean netStatus = getNetStatus();
        if (netStatus) {
            //有网就可以执行
            return false;
        }
        if (isUnderLineMemoryDevice() == 1) {
            return true;
        }
        return false;
    }
}
