package com.common.tasks;

import app.bridge.TaskHelper;

import com.common.route.task.TaskProvider;
import com.common.tasker.ConditionalTask;
import com.common.tasker.TaskerDispatcher;

import miteVio.GameActManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds each start phase's task list, in order, and runs it through TaskerDispatcher.
 */
public class TaskProviderImpl implements TaskProvider {

    /**
     * Application.onCreate, main process. JniLoadTask and BuglySDKTask are not listed: UserApp
     * loads the library, inits Bugly and makes the native init call just before this phase.
     */
    static List<ConditionalTask> launchTasks() {
        List<ConditionalTask> tasks = new ArrayList<>();
        tasks.add(new AppStartTask());
        tasks.add(new ProxyHandlerTask());
        tasks.add(new ProxyIAMTask());
        tasks.add(new AppLaunchTask());
        tasks.add(new OnlineConfigTask());
        tasks.add(new UattConfigTask());
        tasks.add(new GaidInitTask());
        tasks.add(new MiitInitTask());
        tasks.add(new StatisticInitTask());
        tasks.add(new PayInitTask());
        tasks.add(new LoginInitTask());
        tasks.add(new GDPRInitTask());
        tasks.add(new AdsInitTask());
        tasks.add(new AnrMonitorTask());
        tasks.add(new DeviceScoreFileTask());
        tasks.add(new ThreatMonitorTask());
        return tasks;
    }

    /**
     * The launcher's first focus, on the start page (loading.LoadingActivity). GDPR and age show
     * here only when the game page is an Activity of its own (not merge mode).
     */
    static List<ConditionalTask> resumeBeforeTasks() {
        List<ConditionalTask> tasks = new ArrayList<>();
        tasks.add(new StartLayoutTask());
        tasks.add(new PrivacyTask());
        tasks.add(new PayAgreeTask());
        tasks.add(new AdsAgreeTask());
        if (!GameActManager.getInstance().isMergeMode()) {
            tasks.add(new GDPRTask());
            tasks.add(new AgeShowTask());
        }
        tasks.add(new DoConfigTask());
        tasks.add(new WelcomeHelperTask());
        tasks.add(new EnterConfirmPageTask());
        tasks.add(new EnterGameTask());
        return tasks;
    }

    /**
     * The game page's first focus; in merge mode GDPR and age show on the game page.
     */
    static List<ConditionalTask> resumeTasks() {
        List<ConditionalTask> tasks = new ArrayList<>();
        if (GameActManager.getInstance().isMergeMode()) {
            tasks.add(new GDPRTask());
            tasks.add(new AgeShowTask());
        }
        tasks.add(new AdsAgreeGpTask());
        return tasks;
    }

    /**
     * The game's first scene.
     */
    static List<ConditionalTask> gameTasks() {
        List<ConditionalTask> tasks = new ArrayList<>();
        tasks.add(new GameFirstSceneTask());
        tasks.add(new DevicePerformanceTask());
        return tasks;
    }

    @Override
    public void executeLaunch() {
        TaskerDispatcher.dispatch(launchTasks(), null);
    }

    /**
     * The callback always runs when the last task has finished; only a task that never notifies
     * (the privacy decline, which exits the app) stops it.
     */
    @Override
    public void executeResumeBefore(final TaskHelper.TaskFinishCallback callback) {
        TaskerDispatcher.dispatch(resumeBeforeTasks(), callback == null ? null : callback::onFinish);
    }

    @Override
    public void executeResume() {
        TaskerDispatcher.dispatch(resumeTasks(), null);
    }

    @Override
    public void executeGame() {
        TaskerDispatcher.dispatch(gameTasks(), null);
    }
}
