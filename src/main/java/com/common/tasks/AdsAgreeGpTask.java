/*
 * Launch task that starts ad setup through the cold-launch path, passing the application context
 * from UserApp, then logs the thread that ran it.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.ConditionalTask;

public class AdsAgreeGpTask extends ConditionalTask {

    private String TAG = "Launch-AdsAgreeTask";

    public AdsAgreeGpTask() {
    }


    @Override
    public void run() {
        //初始化广告
        AdsManagerHelper.getInstance().initAdsAfterColdLaunch(UserApp.curApp().getApplicationContext());
        Logger2.LogD(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}
