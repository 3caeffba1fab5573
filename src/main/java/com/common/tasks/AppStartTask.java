/*
 * First task of the launch flow: it tries to hook the QueuedWork finishers, then initialises the
 * ActivityTracker singleton.
 */
package com.common.tasks;

import app.anr.QueuedWorkHook;

import com.common.tasker.ConditionalTask;

import online.ActivityTracker;

/**
 * 整个初始化流程开始
 */
public class AppStartTask extends ConditionalTask {

    private String TAG = "Launch-AppStartTask";

    public AppStartTask() {
    }


    @Override
    public void run() {
        QueuedWorkHook.tryHookQueuedWorkFinishers();
        ActivityTracker.instance().init();
    }
}
