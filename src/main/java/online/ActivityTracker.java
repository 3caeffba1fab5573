/*
 * Accumulates the seconds the app spends in the foreground and persists the running total as the
 * "liveTime" preference for UserAppHelper.curApp(). init() creates the singleton's single-thread
 * scheduler and an OnlineTimeTask seeded from the stored total, then ticks every 20 s. Each tick
 * after the first adds the seconds since the task's last clock restart, saves the new total and
 * notifies the registered OnlineTimeListeners. inBackground() banks the pending seconds and stops
 * ticking, inReFront() restarts the clock and reschedules, and inFinish() banks the seconds
 * without stopping. Before init(), these three methods do nothing because timerTask is still null.
 */
package online;

import app.UserAppHelper;

import android.os.SystemClock;

import app.util.Logger2;
import app.util.ObjectConverter;

import com.common.common.utils.SharedPreferencesUtil;

import app.thread.ThreadPools;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ActivityTracker {
    /**
     * The list is created on the first registration. A CopyOnWriteArrayList lets ticks iterate it
     * on the scheduler thread while other threads add listeners.
     */
    private List<OnlineTimeListener> listeners;
    private OnlineTimeTask timerTask;
    private static volatile ActivityTracker sInstance = null;
    private ScheduledExecutorService scheduler;
    /**
     * Only inBackground() sets this flag, and only when a task exists; inReFront() clears it. A
     * foreground event with no background event before it therefore cannot start a second
     * fixed-rate schedule.
     */
    private boolean isInBackground = false;

    private ActivityTracker() {
    }

    /**
     * This uses double-checked locking. The volatile field makes the finished instance visible to
     * other threads, and the inner null check stops two threads that both saw null from creating
     * two instances.
     */
    public static ActivityTracker instance() {
        if (sInstance == null) {
            synchronized (ActivityTracker.class) {
                if (sInstance == null) {
                    sInstance = new ActivityTracker();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null listener is ignored. Duplicate listeners are kept and notified once per registration.
     */
    public synchronized void addTimeCallbck(OnlineTimeListener carl) {
        if (null == carl) {
            return;
        }
        if (null == listeners) {
            listeners = new CopyOnWriteArrayList<OnlineTimeListener>();
        }
        listeners.add(carl);
    }

    private ScheduledFuture tickFuture;

    private void cancelTick() {
        if (this.tickFuture != null) {
            // cancel(false) lets a tick that is already running finish but stops later ones. The
            // executor stays alive for the next scheduleTick.
            this.tickFuture.cancel(false);
        }
    }


    /**
     * start() must run before any scheduleTick call, because it creates the scheduler that
     * scheduleTick uses.
     */
    private void start() {
        String curLiveTime = getLiveTimeSp();
        this.scheduler =
            ThreadPools.newSingleExecutor("cmwm-OnlineTimeAgentThreadPool");
        this.timerTask = new OnlineTimeTask(curLiveTime);
        // A delay of 0 runs the first tick at once. That tick only clears firstRun, so the first
        // counted interval is measured from the moment the task was constructed.
        scheduleTick(0);
    }

    public void inBackground() {
        if (null != timerTask) {
            Logger2.LogD("COM-OnlineTimeAgent", "触发后台");
            this.timerTask.inBackground();
            isInBackground = true;
        }
    }

    public void inFinish() {
        if (null != timerTask) {
            Logger2.LogD("COM-OnlineTimeAgent", "触发结束");
            this.timerTask.inFinish();
        }
    }

    public void inReFront() {
        if (null != timerTask && isInBackground) {
            Logger2.LogD("COM-OnlineTimeAgent", "触发前台");
            this.timerTask.inFront();
            isInBackground = false;
        }
    }

    /**
     * Each call starts a new 20 000 ms fixed-rate schedule and replaces tickFuture, so cancelTick
     * can only stop the newest schedule.
     */
    private void scheduleTick(long delay) {
        tickFuture = scheduler.scheduleAtFixedRate(timerTask, delay, 20 * 1000L, TimeUnit.MILLISECONDS);
    }

    private class OnlineTimeTask extends TimerTask {
        /**
         * The running total in seconds, converted from the stored string with 0 passed as
         * ObjectToLongDef's default.
         */
        private long totalSeconds;
        /**
         * The elapsedRealtime() value at the last clock restart. This clock counts from boot,
         * includes deep sleep and does not jump when the wall clock is changed.
         */
        private long startTime;
        private boolean firstRun;

        private OnlineTimeTask(String curLiveTime) {
            totalSeconds = ObjectConverter.ObjectToLongDef(curLiveTime, 0);
            firstRun = true;
            startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public synchronized void run() {
            try {
                Logger2.LogD("COM-OnlineTimeAgent", "定时器轮询开始");
                // A skipped tick leaves startTime unchanged, so the skipped span is counted by the
                // next call that measures time.
                if (UserAppHelper.isBackground()) {
                    Logger2.LogD("COM-OnlineTimeAgent", "应用在后台结束此次轮询,isFirstOnce:" + firstRun);
                } else {
                    int timeSpace;
                    // The first tick does not restart the clock, so the second tick measures from
                    // the task's construction.
                    if (firstRun) {
                        firstRun = false;
                        Logger2.LogD("COM-OnlineTimeAgent", "第一次运行，获取上次在线时长（秒）：" + totalSeconds);
                    } else {
                        timeSpace = elapsedSeconds();
                        if (timeSpace > 0) {
                            totalSeconds += timeSpace;
                            Logger2.LogD("COM-OnlineTimeAgent", "总在线时间：" + totalSeconds + " ,获取时间区间:" + timeSpace);
                            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "liveTime", "" + totalSeconds);
                            if (null != listeners && !listeners.isEmpty()) {
                                for (OnlineTimeListener cb : listeners) {
                                    if (null != cb) {
                                        cb.onLiveTimeSave(totalSeconds, timeSpace);
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                Logger2.LogD("COM-OnlineTimeAgent", "定时器出现异常" + e.getMessage());
            }
        }

        private int elapsedSeconds() {
            return (int) getDu();
        }

        // Whole seconds since the last restart; the clock restarts on every call
        private long getDu() {
            long timeNow = SystemClock.elapsedRealtime();
            long durationMs = timeNow - this.startTime;
            // Adding 10 ms rounds up intervals that fall just short of a whole second: 19 995 ms
            // becomes 20 005 and yields 20 s, while 989 ms yields 0. The leftover part of a second
            // is discarded either way, because the clock restarts afterwards.
            durationMs += 10;
            long duration = durationMs / 1000;
            Logger2.LogD("COM-OnlineTimeAgent", "获取时间区间getDu:" + duration);
            restartTime();
            return duration;
        }

        public synchronized void inFront() {
            restartTime();
            // Restarting the clock first keeps background time out of the total. The new schedule
            // waits 20 s before its first tick, which measures from this restart because firstRun
            // is already false.
            scheduleTick(20 * 1000L);
        }

        public synchronized void inBackground() {
            int timeSpace = elapsedSeconds();
            if (timeSpace > 0) {
                totalSeconds += timeSpace;
                Logger2.LogD("COM-OnlineTimeAgent", "总在线时间：" + totalSeconds + " ,获取时间区间:" + timeSpace);
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "liveTime", "" + totalSeconds);
                if (null != listeners && !listeners.isEmpty()) {
                    for (OnlineTimeListener cb : listeners) {
                        if (null != cb) {
                            cb.onLiveTimeSave(totalSeconds, timeSpace);
                        }
                    }
                }
            }
            // The schedule is cancelled only after banking, so the final partial interval is saved
            // before ticking stops.
            cancelTick();
        }

        /**
         * Banks the seconds and notifies listeners like inBackground(), but leaves the schedule
         * running.
         */
        public synchronized void inFinish() {
            int timeSpace = elapsedSeconds();
            if (timeSpace > 0) {
                totalSeconds += timeSpace;
                Logger2.LogD("COM-OnlineTimeAgent", "总在线时间：" + totalSeconds + " ,获取时间区间:" + timeSpace);
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "liveTime", "" + totalSeconds);
                if (null != listeners && !listeners.isEmpty()) {
                    for (OnlineTimeListener cb : listeners) {
                        if (null != cb) {
                            cb.onLiveTimeSave(totalSeconds, timeSpace);
                        }
                    }
                }
            }
        }

        public void restartTime() {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public String getLiveTimeSp() {
        // Passes "0" as the default when nothing has been stored for the current app.
        return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "liveTime", "0");
    }

    public void init() {
        instance().start();
    }

}
