/*
 * Launch task that calls MiitHelper.initIds with the current application when dispatched.
 */
package com.common.tasks;

import app.bridge.MiitHelper;

import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

public class MiitInitTask extends ConditionalTask {

    @Override
    public void run() {
        MiitHelper.initIds(UserApp.curApp());
    }
}
