/*
 * Opens the privacy confirm page on the start activity and keeps the task pending until its
 * delegate reports completion. It runs only when a start template exists; otherwise the skip is
 * logged.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.common.managers.PrivacyDelegate;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import privacy.PrivacyPolicy;

import template.GameTemplate;

/**
 * 进入确认页面
 */
public class EnterConfirmPageTask extends ConditionalTask {
    public static final String TAG = "Launch-EnterConfirmPageTask";
    /**
     * Tells the dispatcher through waitForNotifyFinish to wait for notifyWaitFinish; stays false
     * if run found no start template.
     */
    private boolean canDelayTask = false;

    @Override
    public void run() {
        GameTemplate theAct = GameActManager.getInstance().getStartTemplate();
        if (null != theAct) {
            canDelayTask = true;
            PrivacyPolicy.enterConfirmPage(theAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int status, String message) {
                    Logger2.LogD(TAG, "enterConfirmPage callback");
                    notifyWaitFinish();
                }
            });
        }
    }

    @Override
    public boolean getCanRunCondition() {
        return GameActManager.getInstance().getStartTemplate() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.LogD("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }

}
