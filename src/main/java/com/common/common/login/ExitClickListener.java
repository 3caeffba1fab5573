package com.common.common.login;

import android.content.DialogInterface;
import android.os.Handler;

import app.util.ToastUtils;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final DialogLoginCallback dialogCallback;
    public final String message;

    public ExitClickListener(DialogLoginCallback dialogCallback, String message) {
        this.dialogCallback = dialogCallback;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ToastUtils.getInstances().showToast(dialogCallback.activity, message);
        // The delay runs the exit after this click handler returns and the short toast has shown,
        // on the Looper of the thread that handled the click.
        new Handler().postDelayed(new ExitRunnable(this), 2000);
    }
}
