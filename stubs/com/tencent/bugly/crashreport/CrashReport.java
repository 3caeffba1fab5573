// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): no Bugly server here.
// initCrashReport installs an uncaught-exception handler; each crash and each posted caught exception is handed
// to the strategy's CrashHandleCallback, whose extra data is kept with the crash record (readable via getRecords).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    /** Crash type handed to the callback for an uncaught Java crash and for a posted caught exception. */
    static final int JAVA_CRASH = 0;
    static final int JAVA_CAUGHT = 1;

    private static volatile UserStrategy strategy;
    private static volatile String appId;
    private static volatile String userId;
    private static final List<String> records = new ArrayList<>();

    public static class UserStrategy {
        private String appChannel;
        private String deviceModel;
        private String deviceID;
        private boolean catchAnrTrace;
        private boolean recordAnrMainStack;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setEnableCatchAnrTrace(boolean enable) {
            this.catchAnrTrace = enable;
        }

        public void setEnableRecordAnrMainStack(boolean enable) {
            this.recordAnrMainStack = enable;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public abstract static class CrashHandleCallback {
        /** Extra key/values to keep with the crash. */
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                               String errorStack);
    }

    public static synchronized void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        if (strategy != null) {
            return;
        }
        strategy = userStrategy;
        appId = id;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Only Java exceptions are recorded in this stub, in memory and the log, and the ANR
        // settings go unused; Bugly also catches native crashes and ANRs and uploads reports to
        // its server.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handle(JAVA_CRASH, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        if (debug) {
            Log.d(TAG, "init " + id + " channel " + userStrategy.appChannel + " device " + userStrategy.deviceID);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Empty in this stub, so the flags are ignored; Bugly uses them to add every thread's stack to
     * crash and ANR reports.
     */
    public static void setAllThreadStackEnable(Context context, boolean crashEnable, boolean anrEnable) {
    }

    public static void postCatchedException(Throwable throwable) {
        if (strategy != null && throwable != null) {
            handle(JAVA_CAUGHT, throwable);
        }
    }

    private static void handle(int type, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        Map<String, String> extras = null;
        CrashHandleCallback callback = strategy == null ? null : strategy.crashHandleCallback;
        if (callback != null) {
            try {
                extras = callback.onCrashHandleStart(type, throwable.getClass().getName(),
                        String.valueOf(throwable.getMessage()), stack.toString());
            } catch (Throwable t) {
                Log.e(TAG, "crash callback failed", t);
            }
        }
        String record = "app=" + appId + " user=" + userId + " type=" + type + " " + throwable + " extras=" + extras;
        synchronized (records) {
            records.add(record);
        }
        Log.e(TAG, record);
    }

    /** The crashes and caught exceptions recorded in this process, oldest first. */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
