package com.common.tasks;

import com.common.tasker.BuyFailListener;

import hook.SystemHandlerHook;

public class ProxyHandlerTask extends BuyFailListener {

    @Override
    public void run() {
        // Installs the system handler hook; it takes no app or activity.
        SystemHandlerHook.hookSystemHandler();
    }
}
