package app.util;

import android.content.Context;

import app.UserAppHelper;
import app.thread.CacheTask;
import app.thread.ThreadPools;

/**
 * Works out the device score and performance data once the game is running (off the main
 * thread); DeviceScoreUtil keeps them per app version and reports the score.
 */
public class DevicePerformanceCollector {

    private static volatile DevicePerformanceCollector instance;

    public static DevicePerformanceCollector getInstance() {
        if (instance == null) {
            synchronized (DevicePerformanceCollector.class) {
                if (instance == null) {
                    instance = new DevicePerformanceCollector();
                }
            }
        }
        return instance;
    }

    public void collectDevicePerformance() {
        final Context context = UserAppHelper.curApp();
        ThreadPools.runCache(new CacheTask("device-performance") {
            @Override
            public void execute() {
                int score = DeviceScoreUtil.loadDeviceScore(context, true);
                String performance = DeviceScoreUtil.loadDevicePerformanceJson(context);
                Logger2.LogD("COM-DevicePerformance", "score " + score + ", performance " + performance);
            }
        });
    }
}
