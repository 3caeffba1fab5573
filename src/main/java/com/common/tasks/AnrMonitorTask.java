/*
 * Sets up main-thread stall monitoring at launch when a config switch allows it, and on a detected
 * stall reports an app_exception event and exits the app. run reads the switch, may force it off
 * by app type and memory, then schedules initAnrMonitor after a configured delay. initAnrMonitor
 * starts rKTu_2 with fixed values; its listener calls doReleaseANRIntercept, which applies skip
 * checks before reportNewEventCrash and the delayed exit.
 */
package com.common.tasks;

import app.AdsConfig;
import app.UserAppHelper;

import android.os.Handler;
import android.os.Looper;

import app.util.ForegroundMonitor;
import app.util.MemoryUtil;
import app.util.AnalyticsFacade;
import app.util.Logger2;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.newstatistic.StatisticsAgent;
import com.common.tasker.ConditionalTask;
import com.github.anrwatchdog.rKTu_2;

import app.gameconfig.NetworkChecker;

import java.util.HashMap;

import app.analytics3.BuglyUtils;
import app.analytics3.StatisticFilter;

/**
 * ANR卡顿异常捕获
 *
 */
public class AnrMonitorTask extends ConditionalTask {

    private final static String TAG = "Launch-AnrMonitorTask";
    private final static String DEVICE_LOW_MEMORY = "device_low_memory";
    private final static String DEVICE_MEMORY_SIZE = "device_memory_size";
    private final static String DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";
    private final static String APP_EXCEPTION_EVENT = "app_exception";
    private final static String APP_EXCEPTION_EVENT_TYPE = "exception_type";
    /**
     * Value sent as exception_type for stalls reported by this monitor.
     */
    private static final int ANR_MONITOR_ANR_TYPE = 7;
    /**
     * Passed to rKTu_2 as the first constructor argument, 1000 ms; the log calls it precision.
     */
    private final static int ANR_MONITOR_PRECISION = 1000;
    /**
     * Passed as the second constructor argument, 4000 ms; the log calls it threshold.
     */
    private final static int ANR_MONITOR_THRESHOLD = 4000;

    @Override
    public void run() {
        //获取配置文件固定开关是否开启anr监控
        boolean anrMonitorSwitcher = AdsConfig.getAdsContantValueBool("enableAnrMonitor", false);
        Logger2.LogD(TAG, "Current fetched Anr monitor switcher local " + anrMonitorSwitcher);

        //非主应用且非低内存设备，关闭anr监控
        if (anrMonitorSwitcher && !AppType.APP.name.equals(UserAppHelper.getAppType()) && !DevicesUtils.isLowMemoryDevice(UserApp.curApp())) {
            Logger2.LogD(TAG, "Anr monitor switcher local close for high memory device");
            anrMonitorSwitcher = false;
        }

        //anr监控已结打开，执行anrMonitor
        if (anrMonitorSwitcher) {
            // The delay defaults to 0; multiplying by 1000L turns seconds into milliseconds as a
            // long, so 3 gives 3000 ms.
            int delayTime = AdsConfig.getAdsContantValueInt("anrMonitorDelaySec", 0);
            Logger2.LogD(TAG, "Current fetched local delay time " + delayTime + "(s)");
            // new Handler() binds to the Looper of the thread running this task, so the monitor
            // start is posted to that thread.
            new Handler().postDelayed(() -> initAnrMonitor(), delayTime * 1000L);
        } else {
            Logger2.LogD(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
        }
    }

    private void initAnrMonitor() {
        int recordBufferSizeMs = ANR_MONITOR_PRECISION;
        int timeout = ANR_MONITOR_THRESHOLD;
        Logger2.LogD(TAG, "开启ANR监控，监控数据配置参数分别为：precision:" + recordBufferSizeMs + "(ms) threshold:" + timeout + "（ms）");
        rKTu_2 anrWatchDog = new rKTu_2(recordBufferSizeMs, timeout);
        // The listener is set before start is called, so the first detected stall already reaches
        // doReleaseANRIntercept.
        anrWatchDog.setANRListener(() -> {
            Logger2.LogD(TAG, "监控到了主线程ANR卡顿");
            doReleaseANRIntercept();
        }).setIgnoreDebugger(true).start();
    }

    private void doReleaseANRIntercept() {
        // Every skip check applies only to app types other than APP; an APP build always reports
        // and exits.
        if (!AppType.APP.name.equals(UserAppHelper.getAppType())){
            if (!NetworkChecker.getInstance().isConnect(UserAppHelper.curApp())){
                Logger2.LogD(TAG, "当前处于断网状态，不进行ANR异常捕获");
                return;
            }
            if (ForegroundMonitor.getInstance(UserApp.curApp()).isBackground()){
                Logger2.LogD(TAG, "当前进程处于后台，不进行ANR异常捕获");
                return;
            }

            if (BuglyUtils.isHappenException()){
                Logger2.LogD(TAG, "已发生异常，不进行ANR异常捕获");
                return;
            }

            // Skipped only when a main activity exists and the game activity is not active; with
            // no main activity this check lets the report through.
            if (UserAppHelper.getInstance().getMainAct() != null
                    && !UserAppHelper.getInstance().isGameActivityActive()) {
                Logger2.LogD(TAG, "GameAct不再前台，不进行ANR异常捕获");
                return;

            }
        }
        // The event is reported and flushed before the exit is scheduled, so the data is handed
        // off first.
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);
        // Looper.prepare gives the calling thread its own message queue so the new Handler can
        // bind to it; Looper.loop then blocks this thread and runs the exit 200 ms later.
        Looper.prepare();
        new Handler().postDelayed(() -> UserAppHelper.getInstance().doAppExit(), 200);
        Looper.loop();
    }

    /**
     * 数据上报
     */
    private void reportNewEventCrash(int exceptionType) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(APP_EXCEPTION_EVENT_TYPE, exceptionType);
        dataMap.put(DEVICE_LOW_MEMORY, MemoryUtil.sysLowMemory(UserAppHelper.curApp()));
        // Integer division by 1024*1024 followed by an int cast; for example 4294967296 becomes
        // 4096, and any remainder is dropped.
        dataMap.put(DEVICE_MEMORY_SIZE, (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        dataMap.put(DEVICE_AVAIL_MEMORY_SIZE, (int) (DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        dataMap.put("game_name", StatisticFilter.getInstance().getGameName());
        dataMap.put("mode_name", StatisticFilter.getInstance().getModeName());
        dataMap.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        AnalyticsFacade.onNewEvent(APP_EXCEPTION_EVENT, dataMap);
        // Flushing right after the event matters here because the app exits shortly afterwards.
        StatisticsAgent.getInstance().flush();
    }
}
