/*
 * Shows the age dialog on the launch activity and keeps the task open until the dialog's callback
 * fires. The condition check and run pick the activity by the same rule: the game template in
 * merge mode, the start template otherwise. canDelayTask tells the dispatcher through
 * waitForNotifyFinish whether to wait for notifyWaitFinish.
 */
package com.common.tasks;

import android.app.Activity;

import app.util.Logger2;

import app.bridge.AgeFacade;

import com.common.route.age.ShowAgeCallBack;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

public class AgeShowTask extends ConditionalTask {
    private static final String TAG = "Launch--AgeShowTask";
    /**
     * Stays false when no activity was found, so the task then ends without waiting for a
     * callback.
     */
    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {

        if (GameActManager.getInstance().isMergeMode()) {
            return GameActManager.getInstance().getGameTemplate() == null ? false : true;
        } else {
            return GameActManager.getInstance().getStartTemplate() == null ? false : true;
        }
    }

    @Override
    public void run() {

        Activity age = null;
        if (GameActManager.getInstance().isMergeMode()) {
            age = GameActManager.getInstance().getGameTemplate().getAct();
        } else {
            age = GameActManager.getInstance().getStartTemplate().getAct();
        }
        if (age != null) {
            // Set only on the path that requests the dialog, so waitForNotifyFinish reports a wait
            // only when showAge was actually called.
            canDelayTask = true;
            AgeFacade.showAge(age, "2", new ShowAgeCallBack() {

                @Override
                public void ageFinish(String s, Boolean aBoolean) {
                    Logger2.LogD("GDPR后显示弹窗，关闭回调");
                    notifyWaitFinish();
                }
            });
        }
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
