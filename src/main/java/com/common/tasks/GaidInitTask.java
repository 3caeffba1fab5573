/*
 * Launch task that only calls GaidBridge.initGaid.
 */
package com.common.tasks;

import app.bridge.GaidBridge;

import com.common.tasker.ConditionalTask;

public class GaidInitTask extends ConditionalTask {
    @Override
    public void run() {
        GaidBridge.initGaid();
    }
}
