/*
 * Launch task whose run only calls UattConfigFacade.requestConfig, overriding no condition or wait
 * methods.
 */
package com.common.tasks;

import app.ellevel.UattConfigFacade;

import com.common.tasker.ConditionalTask;

public class UattConfigTask extends ConditionalTask {

    private String TAG = "Launch-UattConfigTask";

    @Override
    public void run() {
        UattConfigFacade.requestConfig();
    }
}
