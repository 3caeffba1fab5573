/*
 * Shows the GDPR consent flow on the launch activity when the local config is in the EEA, then
 * runs the consent follow-ups and releases the task. The activity comes from the game template in
 * merge mode and from the start template otherwise, the same rule getCanRunCondition uses. Outside
 * the EEA it only shows the customised UMP screen and does not wait.
 */
package com.common.tasks;

import android.app.Activity;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.LocalConfigUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import privacy.ConsentHelper;

import app.analytics3.AppsFlyerHelper;
import app.analytics3.TraceRecorder;

public class GDPRTask extends ConditionalTask {
    private static final String TAG = "Launch--GDPRTask";
    /**
     * True only on the EEA path, where completion depends on the consent callback calling
     * notifyWaitFinish.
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

        Activity gdpr = null;
        if (GameActManager.getInstance().isMergeMode()) {
            gdpr = GameActManager.getInstance().getGameTemplate().getAct();
        } else {
            gdpr = GameActManager.getInstance().getStartTemplate().getAct();
        }
        if (gdpr != null) {
            if (LocalConfigUtil.isLocalConfigInEEA()) {
                //欧盟用户展示
                canDelayTask = true;
                ConsentHelper.showGDPRInLauncher(gdpr, new NewGDPRDelegate() {
                    @Override
                    public void onComplete( int status, int resultCode, String message) {
                        // Result codes 2 or 12 (agreed), 3 or 13 (refused) and 4 (closed) mark
                        // GDPR as shown; 0 (failure), 1 (not EEA) and any other code leave that
                        // flag unchanged.
                        if (resultCode == 0) {
                            UserApp.LogD("Launch--GDPRTask","初始GDPR失败:"+message);
                        } else if (resultCode == 1) {
                            UserApp.LogD("Launch--GDPRTask","GDPR请求成功，不是欧盟用户");
                        } else if (resultCode == 2 || resultCode == 12) {
                            UserApp.LogD("Launch--GDPRTask","GDPR请求成功，欧盟用户,用户选择同意协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        } else if (resultCode == 3 || resultCode == 13) {
                            UserApp.LogD("Launch--GDPRTask","GDPR请求成功，欧盟用户,用户选择拒绝协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        }else if (resultCode == 4){
                            UserApp.LogD("Launch--GDPRTask","GDPR请求成功，欧盟用户,用户关闭了协议.开屏界面没有关闭，如果出现此回调，说明有bug");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        }
                        // These follow-ups run for every result code, so the AppsFlyer session,
                        // DMA consent and custom UMP screen start even when the request failed.
                        AppsFlyerHelper.manualStartLogSession();
                        TraceRecorder.setDMAConsent();
                        AdsManagerHelper.getInstance().showCustomizeUmp();
                        // Called last, after the follow-ups, to release the waiting dispatcher.
                        notifyWaitFinish();
                    }
                });
            } else {
                //显示自定义UMP
                AdsManagerHelper.getInstance().showCustomizeUmp();
            }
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
