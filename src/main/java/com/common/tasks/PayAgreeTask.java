package com.common.tasks;

import app.activity.ActivityBase;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.BuyFailListener;

import miteVio.GameActManager;

import template.StartTemplate;

public class PayAgreeTask extends BuyFailListener {
    private String TAG = "Launch-PayAgreeTask";

    @Override
    public void run() {

        // Application-level pay setup always runs here.
        PayManagerTemplate.getInstance().initAfterPrivac(UserApp.curApp());
        StartTemplate startActObj = (ActivityBase) GameActManager.getInstance().getStartTemplate();
        // The start-activity pay setup is skipped when there is no start template or it has no
        // activity yet.
        if(startActObj != null && startActObj.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(startActObj.getAct());
        }
    }
}
