/*
 * Launch task that runs the welcome-screen config load in UpgradeHelper, logging before and after
 * the update check.
 */
package com.common.tasks;

import app.util.Logger2;

import app.bridge.UpgradeHelper;

import com.common.tasker.ConditionalTask;

public class DoConfigTask extends ConditionalTask {
    public static final String TAG = "Launch-DoConfigTask";

    @Override
    public void run() {
        Logger2.LogD(TAG, "开始检查更新");
        UpgradeHelper.onWelcomeLoadConfig();
        Logger2.LogD(TAG, "结束检查更新");
    }

}
