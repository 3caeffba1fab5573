/*
 * Final step into the game screen: with a start template present it hides the welcome background
 * when the common info page is in use, marks the template initialised and notifies listeners that
 * the game activity opened. Without a start template the task is skipped and logged.
 */
package com.common.tasks;

import app.UserAppHelper;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.AppConfig;
import app.util.Logger2;

import com.common.pay.R;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import template.StartTemplate;

import notifier.GameActNotifier;

/**
 * 打开游戏主界面
 */
public class EnterGameTask extends ConditionalTask {

    private static final String TAG = "Launch-EnterGameTask";

    @Override
    public void run() {
        StartTemplate theAct = GameActManager.getInstance().getStartTemplate();
        Logger2.LogD(TAG, "AppType = " + UserAppHelper.getInstance().isGameApp() + ",theAct = " + theAct);
        // run repeats the null check because the template is fetched again here, separately from
        // getCanRunCondition.
        if (null != theAct) {
            tryRemoveWelcomeBg(theAct);
            theAct.initSuccess();
            GameActNotifier.notifyOpenGameAct();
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

    private void tryRemoveWelcomeBg(StartTemplate theAct){
        if (!AppConfig.getUseAppCommonInfoPage()){
            return;
        }
        int removeBgId = R.id.welcome;
        // findViewById returns null when the layout has no welcome view, and the visibility change
        // is then skipped.
        RelativeLayout back = (RelativeLayout) theAct.getAct().findViewById(removeBgId);
        if (back != null){
        back.setVisibility(View.GONE);
        }
    }
}
