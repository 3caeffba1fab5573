package com.common.tasks;

import app.bridge.GaidBridge;

import com.common.tasker.SimpleTask;

public class GaidInitTask extends SimpleTask {
    /**
     * No condition or waiting; finishes as soon as initGaid returns.
     */
    @Override
    public void run() {
        GaidBridge.initGaid();
    }
}
