/*
 * Base launch task: stamps the app_open time, starts analytics and calls fcmInit, initialises
 * third-party SDKs, registers the foreground tracker's lifecycle callbacks, opens two named traces
 * and pre-initialises a statistics SDK.
 */
package com.common.tasks;

import app.util.ForegroundMonitor;
import app.util.TrackTimer;

import app.bridge.SdkInitFacade;

import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

import app.analytics3.TraceRecorder;
import app.analytics3.NDStatisticHelper;

import tracing.TraceUtil;

/**
 * 基础SDK初始化
 *
 */
public class AppLaunchTask extends ConditionalTask {
    public static final String TAG = "Launch-AppLaunchTask";

    @Override
    public void run() {
        // Recorded first, before any SDK work, so the stored app_open time is taken at the start
        // of this task.
        TrackTimer.getInstance().setTrackTime("app_open", System.currentTimeMillis());// 埋点：应用打开
        TraceRecorder.initAnalytics(UserApp.curApp());
        TraceRecorder.fcmInit();
        //第三方SDK初始化
        SdkInitFacade.initSDK();
        // From here on ForegroundMonitor sees activity lifecycle events; the stall handler later
        // asks it whether the app is in the background.
        UserApp.curApp().registerActivityLifecycleCallbacks(ForegroundMonitor.getInstance(UserApp.curApp()).getCallbacks());
        TraceUtil.startTrace(TraceUtil.tenthTraceName);
        TraceUtil.startTrace(TraceUtil.seventhTraceName);
        NDStatisticHelper.preInitSDK(UserApp.curApp());
    }
}
