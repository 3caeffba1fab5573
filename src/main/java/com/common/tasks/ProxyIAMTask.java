/*
 * Launch task that installs the report-size hook through IamReportHook when dispatched.
 */
package com.common.tasks;

import com.common.tasker.ConditionalTask;

import hook.IamReportHook;

public class ProxyIAMTask extends ConditionalTask {

    @Override
    public void run() {
        IamReportHook.hookReportSize();
    }
}
