/*
 * Reports how long the user spends in a non-home ad/game state by sending ad events that carry a
 * duration in seconds. changeReportType is the entry point: it stops the running timer and reports
 * the seconds since the last mark for the previous state. It then resets the mark and, unless
 * moving to home, starts a single-thread timer that reports a fixed interval on each tick.
 * startTime, currentType and isHome are shared between changeReportType and the timer task, and
 * both touch them only while holding the instance lock.
 */
package app.ads;

import app.util.ObjectConverter;
import app.ads.report.AdsParamsHelper;
import manager.AdEventReporter;
import app.UserAppHelper;
import app.thread.ThreadPools;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdGameTimeReporter {
    private static final int REPORT__DEFAULT_TIME_SPACE = 20; //默认上报间隔

    private static volatile AdGameTimeReporter mInstance = null;

    /**
     * Whole seconds since the last mark. Each timer tick resets startTime, so this is the part of
     * the current interval not yet reported.
     */
    private int getDiffSpaceTime() {
        long currentTime = System.currentTimeMillis();
        long difTime = (currentTime - mInstance.startTime) / 1000l;
        return ObjectConverter.ObjectToInt(difTime);
    }

    public static AdGameTimeReporter getInstance() {
        if (mInstance == null) {
            synchronized (AdGameTimeReporter.class) {
                if (mInstance == null) {
                    mInstance = new AdGameTimeReporter();
                }
            }
        }
        return mInstance;
    }

    private ScheduledExecutorService mServiceTimer = null; //上报广告和游戏定时间器
    private int currTime = REPORT__DEFAULT_TIME_SPACE; //间隔时间
    private long startTime = 0; //开始时间
    private int currentType = 0; //当前上报状态
    private boolean isHome = false; //是否是大厅上报

    private void reportAdAndGameTime(int timeType, int adsTime) {
        // Only 1 to 22 seconds are sent, which covers both timer intervals (8 and 20). A
        // zero-second switch or a long gap, such as the first call while startTime is still 0, is
        // dropped.
        if (adsTime >= 1 && adsTime <= 22) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("adzType", 1);
            param.put("platformId", 0);
            param.put("adzId", "1");
            param.put("setId", 0);
            param.put("flowGroupId", 0);
            param.put("rotaId", 0);
            param.put("timeType", timeType);
            param.put("adsTime", adsTime);
            param.put("upType", 20);
            AdsParamsHelper.addAdsCommonParams(param);
            AdEventReporter.getInstance().reportEventSever(param);
        }
    }

    private void shutDownTimer() {
        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    public synchronized void changeReportType(int newType, boolean isHome) {
        shutDownTimer();
        // A home period is not reported: isHome stays true from the previous call, so leaving home
        // only resets the mark.
        if (mInstance.currentType != -1 && !mInstance.isHome) {
            reportAdAndGameTime(mInstance.currentType, getDiffSpaceTime());//上报上一个页面
        }
        mInstance.startTime = System.currentTimeMillis();
        if (isHome) {
            mInstance.isHome = true;
            return;
        } else {
            mInstance.currentType = newType;
            mInstance.isHome = false;
        }
        mInstance.mServiceTimer = ThreadPools.newSingleExecutor("ad-gpBid-report");
        final ScheduledExecutorService timer = mInstance.mServiceTimer;
        mInstance.currTime = REPORT__DEFAULT_TIME_SPACE;
        // Example: type 1 reports 8 every 8 seconds, while type 2 reports 20 every 20 seconds.
        if (mInstance.currentType == 1 || mInstance.currentType == 3) {//校正时间
            mInstance.currTime = 8;
        }
        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (AdGameTimeReporter.this) {
                    // A tick from a timer that a later changeReportType has already replaced must
                    // not touch shared state.
                    if (mInstance.mServiceTimer != timer) {
                        return;
                    }
                    // The mark is reset even in the background, so the next change reports only
                    // the time since this tick.
                    mInstance.startTime = System.currentTimeMillis();
                    if (UserAppHelper.isBackground()) {
                        return;
                    }
                    reportAdAndGameTime(mInstance.currentType, mInstance.currTime);
                }
            }
        }, currTime, currTime, TimeUnit.SECONDS);
    }
}
