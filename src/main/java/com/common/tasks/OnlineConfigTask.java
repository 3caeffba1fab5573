/*
 * Launch task that fetches the online config parameters and then asks OnlineConfigManager to
 * update the online config, in that order.
 */
package com.common.tasks;

import com.common.tasker.ConditionalTask;

import config.OnlineConfigManager;

public class OnlineConfigTask extends ConditionalTask {
    private String TAG = "Launch-OnlineConfigTask";

    @Override
    public void run() {

        OnlineConfigManager.getConfigParams("");
        OnlineConfigManager.updateOnlineConfig();
    }
}
