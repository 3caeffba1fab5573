package com.common.tasks;

import com.common.tasker.BuyFailListener;

import hook.IamReportHook;

public class ProxyIAMTask extends BuyFailListener {

    @Override
    public void run() {
        // Installs the report-size hook; it takes no app or activity.
        IamReportHook.hookReportSize();
    }
}
