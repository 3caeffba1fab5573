/*
 * Launch task that initialises ads with the current UserApp instance itself rather than its
 * application context, then logs completion with the running thread.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.ConditionalTask;

public class AdsAgreeOverseaTask extends ConditionalTask {

    private String TAG = "Launch-AdsAgreeTask";

    public AdsAgreeOverseaTask() {
    }


    @Override
    public void run() {
        //初始化广告
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        Logger2.LogD(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}
