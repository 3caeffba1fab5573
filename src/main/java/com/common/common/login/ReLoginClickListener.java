/*
 * Retry button of the failed-login dialog: restarts login with the dialog on and the same caller
 * callback, so another failure shows it again.
 */
package com.common.common.login;

import android.content.DialogInterface;

public class ReLoginClickListener implements DialogInterface.OnClickListener {
    public final DialogLoginCallback dialogCallback;

    public ReLoginClickListener(DialogLoginCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialogCallback.loginManager.reLoginThirdSDK(true, dialogCallback.callback);
    }
}
