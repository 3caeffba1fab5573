/*
 * Counts the launch and reports startup analytics. run first updates the launcher tracker, which
 * reportAppOpenEvent then reads for its first-launch flags and count. On the calling thread it
 * then sends the app_open event, the Bugly active event and the start_act timing event. The
 * app_open event carries launch counts, ringer mode, media volume and any open source parsed from
 * the launching intent. SDK setup, install referrer, device scoring and the instance-id check are
 * then queued on the cache thread pool.
 */
package com.common.tasks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AnalyticsFacade;
import app.util.ObjectConverter;
import app.util.LauncherDayTracker;
import app.util.OpenSourceParser;
import app.util.TrackTimer;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.game.GameActHelper;
import com.common.newstatistic.StatisticsAgent;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.analytics3.BuglyUtils;
import app.analytics3.EventReporter;
import app.analytics3.TraceRecorder;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import app.bridge.InstallReferrerFacade;

public class StatisticInitTask extends ConditionalTask {

    private static final String NAME = "StatisticInitTask";

    private final long MILLI_SECOND = 1000;
    private String START_ACT_PERFORMANCE_EVENT_KEY = "start_act";

    public StatisticInitTask() {
        this(true);
    }

    /**
     * The same flag is passed as both boolean arguments of the ConditionalTask constructor; the
     * no-argument constructor passes true.
     */
    public StatisticInitTask(boolean runOnMainThread) {
        super("StatisticInitTask", runOnMainThread, runOnMainThread);
    }

    /**
     * Reads both first-launch flags from the tracker, reports them, and then flushes
     * StatisticsAgent so the event is not left only in its buffer.
     */
    private void reportAppOpenEvent() {
        boolean isFirstLuncherInLife = LauncherDayTracker.getInstance().isFirstLuncherInLife();
        boolean isFirstLuncherEveryDay = LauncherDayTracker.getInstance().isFirstLuncherEveryDay();
        reportNewAppOpenEvent(isFirstLuncherInLife, isFirstLuncherEveryDay);
        StatisticsAgent.getInstance().flush();
    }

    public static void reportNewAppOpenEvent(boolean isFirstLuncherInLife, boolean isFirstLuncherEveryDay) {

        HashMap<String, Object> baseInfo = new HashMap<>();
        baseInfo.put("count", LauncherDayTracker.getInstance().getUserLauncherCount());
        baseInfo.put("life_first", isFirstLuncherInLife);
        baseInfo.put("day_first", isFirstLuncherEveryDay);
        baseInfo.put("ringer_mode", DevicesUtils.getRingerMode());
        baseInfo.put("media_volume", DevicesUtils.getMediaVolume());

        // report_appopen_to_af is read as an int with 0 as the default, and any non-zero value
        // adds att=true to the event.
        int afOpenAppSource = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("report_appopen_to_af"), 0);
        boolean reportAppsflyer = (afOpenAppSource != 0);
        if (reportAppsflyer) {
            baseInfo.put("att", true);
        }

        Activity startAct = null;
        // In merge mode the intent comes from the game activity, otherwise from the start
        // activity. If the chosen template is null, no open source fields are added.
        if (GameActManager.getInstance().isMergeMode()) {
            if (GameActManager.getInstance().getGameTemplate() != null) {
                startAct = GameActManager.getInstance().getGameTemplate().getAct();
            }
        } else {
            if (GameActManager.getInstance().getStartTemplate() != null) {
                startAct = GameActManager.getInstance().getStartTemplate().getAct();
            }
        }
        if (startAct != null) {
            Intent intent = startAct.getIntent();
            Map<String, String> openSource = OpenSourceParser.getOpenSource(intent);
            if (openSource != null) {
                String openSouceValue = openSource.get("open_source");
                String openUriValue = openSource.get("open_uri");
                // Only non-empty values are added, so missing keys are left out of the event
                // instead of being stored as null or empty.
                if (!TextUtils.isEmpty(openSouceValue))
                    baseInfo.put("open_source", openSouceValue);
                if (!TextUtils.isEmpty(openUriValue))
                    baseInfo.put("open_uri", openUriValue);
            }

        }

        EventReporter.onNewEventAsync("app_open", baseInfo, new Date(), new int[]{0});
    }

    private void reportStartActPerformance() {
        Long timeTamp = TrackTimer.getInstance().getTimeDiffBetweenEvent("app_open", "start_act");
        // Skips the event when no timing exists or the gap is 10 s or more. Because integer
        // division is used, 9999 ms still passes while 10000 ms does not.
        if (timeTamp == null || timeTamp / MILLI_SECOND >= 10) {
            return;
        }
        //app_open->start_act
        HashMap<String, Object> groupParametersForEvent = new HashMap<>();
        groupParametersForEvent.put("count", OnlineConfig.getUserLauncherCount());
        groupParametersForEvent.put("_duration_ms", timeTamp);
        EventReporter.onNewEvent(START_ACT_PERFORMANCE_EVENT_KEY, groupParametersForEvent, new int[]{0});
    }

    @Override
    public void run() {
        LauncherDayTracker.getInstance().addeUserLauncher(UserApp.curApp());
        AnalyticsFacade.onEventNextDayStart(UserApp.curApp());
        reportAppOpenEvent();
        reportApmAppOpen();
        reportStartActPerformance();

        // These steps run later on the cache thread pool, after the synchronous reports above have
        // been sent.
        ThreadPools.runCache(new CacheTask("statisticInit") {
            @Override
            public void execute() {
                AnalyticsFacade.initStatistics(UserApp.curApp());
                InstallReferrerFacade.getInstance().initInstallReferrer();

                reportDeviceLevel();

                TraceRecorder.checkAndReportInstanceId();
            }
        });
    }

    private void reportApmAppOpen() {
        BuglyUtils.reportActiveEvent("app_open_apm", null);
    }

    private void reportDeviceLevel(){

        //增加设备评分
        GameActHelper.gameGetDevicePerformanceScore();
    }
}
