/*
 * Launch task that installs the system handler hook through SystemHandlerHook when dispatched.
 */
package com.common.tasks;

import com.common.tasker.ConditionalTask;

import hook.SystemHandlerHook;

public class ProxyHandlerTask extends ConditionalTask {

    @Override
    public void run() {
        SystemHandlerHook.hookSystemHandler();
    }
}
