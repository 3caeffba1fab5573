/*
 * Shows the privacy policy dialog on the start activity and finishes only when the dialog callback
 * calls notifyWaitFinish, not when run returns. A code of 0 (declined) finishes the start activity
 * and exits the app. Any other code runs the application's post-privacy initialisation and then
 * signals completion. The task runs only while a start template exists; otherwise the dispatcher
 * skips it and the skip is logged.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.managers.PrivacyDelegate;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import privacy.PrivacyPolicy;

import template.StartTemplate;

public class PrivacyTask extends ConditionalTask {
    private String TAG = "Launch-PrivacyTask";

    private void exitApp(){

        UserApp.LogD(TAG,"隐私政策协议弹框，用户选择不同意，并且平台要求退出App");
        // If no start template is registered, there is no activity to finish, but the app exit
        // below still runs.
        if (GameActManager.getInstance().getStartTemplate() != null) {
            GameActManager.getInstance().getStartTemplate().finishAct();
        }
        UserApp.curApp().doAppExit();
    }

    @Override
    public void run() {

        StartTemplate startActObj = GameActManager.getInstance().getStartTemplate();
        if (startActObj != null) {
            PrivacyPolicy.showPrivacy(startActObj.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int privacyCode, String privacyMsg) {

                    UserApp.LogD(TAG,"隐私政策协议弹框完成,code:"+privacyCode+",msg:"+privacyMsg);
                    // code 0: the user declined the privacy policy
                    if (privacyCode == 0) {
                        exitApp();
                    } else {
                        UserApp.curApp().initAfterPrivacy();
                        // This is called only after initAfterPrivacy has returned; the decline
                        // path never calls it because the app exits instead.
                        notifyWaitFinish();
                    }
                }
            });
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        // Returning true means completion comes from the notifyWaitFinish call in the dialog
        // callback, not from run returning.
        return true;
    }

    @Override
    public boolean getCanRunCondition() {
        // This is the same null check run relies on, so a missing start activity leads to a logged
        // skip instead of a run that does nothing.
        return GameActManager.getInstance().getStartTemplate() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.LogD("TaskerDispatcher", "Meet condition of skip task" + "，【" + mName + "】.");
    }
}
