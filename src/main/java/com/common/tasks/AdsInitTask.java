/*
 * Launch task that runs the ad setup meant for every process, using whichever Application object
 * it can find.
 */
package com.common.tasks;

import android.app.Application;
import android.content.Context;

import app.util.ProcessUtil;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.ConditionalTask;

public class AdsInitTask extends ConditionalTask {

    private String TAG = "Launch-AdsManagerInitTask";
    public AdsInitTask(){
    }

    @Override
    public void run() {
        // The other-process lookup is tried first; UserApp is only the fallback when that lookup
        // returns null.
        Context curApp = ProcessUtil.getApplicationForOtherProcess();
        if (curApp == null) {
            curApp = UserApp.curApp();
        }
        // instanceof is false for null too, so if no Application is found the ad setup is skipped
        // without any log.
        if(curApp instanceof Application) {
            AdsManagerHelper.getInstance().initAdsInAllProcess((Application) curApp);
        }
    }
}
