/*
 * Closes the app after the exit choice: finishes the activity behind the failed-login dialog, then
 * kills the process and exits.
 */
package com.common.common.login;

import android.os.Process;

public class ExitRunnable implements Runnable {
    public final ExitClickListener exitClickListener;

    public ExitRunnable(ExitClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    @Override
    public void run() {
        exitClickListener.dialogCallback.activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
