/*
 * Launch task that starts the splash flow when GameActManager has a start template, and holds the
 * task chain until that flow reports back. getCanRunCondition gates the task on the same template
 * check. When the template exists, run sets canDelayTask so waitForNotifyFinish returns true,
 * registers a callback with WelcomeActRoute, then starts the splash task. Either outcome reopens
 * the privacy confirm page and calls notifyWaitFinish.
 */
package com.common.tasks;

import template.StartTemplate;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.route.WelcomeActRoute;

import miteVio.GameActManager;

import privacy.PrivacyPolicy;

public class WelcomeHelperTask extends com.common.tasker.ConditionalTask {

    public static final String TAG = "Launch-WelcomeHelperTask";
    /**
     * Set to true only in run once a template exists; waitForNotifyFinish reads it.
     */
    private boolean canDelayTask = false;

    @Override
    public void run() {
        StartTemplate StartTemplate = GameActManager.getInstance().getStartTemplate();
        if (StartTemplate != null) {
            canDelayTask = true;
            WelcomeActRoute.getInstance().setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
                @Override
                public void onFail() {
                    executeNext(false);
                }

                @Override
                public void onSuccess() {
                    executeNext(true);
                }
            });
            WelcomeActRoute.getInstance().startSplashTask();
        }
    }

    /**
     * Both callback outcomes take this same path; only the log text differs.
     */
    private void executeNext(boolean is_success) {
        UserApp.LogD(TAG,is_success ? "onSuccess" : "fail");
        PrivacyPolicy.reopenConfirmPage();
        // Releases the wait that waitForNotifyFinish requested for this task.
        notifyWaitFinish();
    }

    @Override
    public boolean getCanRunCondition() {
        return GameActManager.getInstance().getStartTemplate()!= null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.LogD("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public boolean waitForNotifyFinish() {
        // 启动了开屏流程时需要等待其完成
        return canDelayTask;
    }
}
