/*
 * Launch task that runs the payment manager's post-privacy initialisation on the application. If a
 * start screen activity exists, it then also runs the manager's start-activity initialisation with
 * that activity.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import template.StartTemplate;

public class PayAgreeTask extends ConditionalTask {
    private String TAG = "Launch-PayAgreeTask";

    @Override
    public void run() {

        PayManagerTemplate.getInstance().initAfterPrivacy(UserApp.curApp());
        StartTemplate startActObj = GameActManager.getInstance().getStartTemplate();
        // Both the template and its activity are checked, so the activity step is skipped when
        // either is null.
        if(startActObj != null && startActObj.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(startActObj.getAct());
        }
    }
}
