package com.common.tasks;

import app.bridge.AccountLoginBridge;

import com.common.common.UserApp;
import com.common.tasker.BuyFailListener;

/**
 * Runs account login setup against the application object, with no activity needed.
 */
public class LoginInitTask extends BuyFailListener {
    private String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {

        AccountLoginBridge.init(UserApp.curApp());
    }

}
