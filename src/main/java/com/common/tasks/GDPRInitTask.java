/*
 * Launch task that initialises ConsentHelper early, with the current application as its context.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

import privacy.ConsentHelper;

/**
 * 前置初始化gdpr
 */
public class GDPRInitTask extends ConditionalTask {

    public GDPRInitTask() {
    }

    @Override
    public void run() {
        ConsentHelper.init(UserApp.curApp());
    }
}
