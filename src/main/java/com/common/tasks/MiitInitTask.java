package com.common.tasks;

import app.bridge.MiitHelper;

import com.common.common.UserApp;
import com.common.tasker.OnlineParams;

public class MiitInitTask extends OnlineParams {

    @Override
    public void run() {
        // Passes the application object, so this task does not depend on an activity.
        MiitHelper.initIds(UserApp.curApp());
    }
}
