/*
 * Launch task that initialises the account login bridge with the current application when the
 * dispatcher runs it.
 */
package com.common.tasks;

import app.bridge.AccountLoginBridge;

import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

public class LoginInitTask extends ConditionalTask {
    private String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {

        AccountLoginBridge.init(UserApp.curApp());
    }

}
