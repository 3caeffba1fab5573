/*
 * Wraps a caller's LoginCallback for a third-party login so the shared LoginManager can react to
 * the result. On success it removes the touch-blocking view, marks the user as SDK type and
 * forwards the result. On failure it either forwards the error or, when showDialog is set, shows a
 * non-cancelable dialog. That dialog's retry button runs reLoginThirdSDK again, and its exit
 * button leads to closing the app. The dialog is stored in LoginManager.dialog so later attempts
 * can dismiss it.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;

import callback.LoginCallback;

public class DialogLoginCallback implements LoginCallback {

    public final LoginManager loginManager;
    public final LoginCallback callback;
    public final boolean showDialog;
    public final Activity activity;

    @Override
    public void onLoginFailed(int code, String msg) {
        loginManager.log("onLoginFailed");
        // Dismiss any earlier dialog first, so a repeated failure does not stack a second dialog
        // over it before the field is replaced below.
        if (loginManager.dialog != null && loginManager.dialog.isShowing()) {
            loginManager.dialog.dismiss();
        }
        if (showDialog) {
            if (activity != null && !activity.isFinishing()) {
                // String resources are looked up by name in the host app's package at runtime, so
                // each of these names must exist there.
                int titleResId = activity.getResources().getIdentifier(
                        "login_title", "string", activity.getPackageName());
                String strTitle = activity.getString(titleResId);

                int hintResId = activity.getResources().getIdentifier(
                        "login_hint", "string", activity.getPackageName());
                String strHint = activity.getString(hintResId);

                int reloginResId = activity.getResources().getIdentifier(
                        "login_again", "string", activity.getPackageName());
                String strRelogin = activity.getString(reloginResId);

                int exitResId = activity.getResources().getIdentifier(
                        "exit_app", "string", activity.getPackageName());
                String strExit = activity.getString(exitResId);

                int msgResId = activity.getResources().getIdentifier(
                        "login_failed_hint", "string", activity.getPackageName());
                String strExitHint = activity.getString(msgResId);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle(strTitle)
                        .setMessage(strHint)
                        .setPositiveButton(strRelogin, new ReLoginClickListener(this))
                        .setNegativeButton(strExit, new ExitClickListener(this, strExitHint));
                // Not cancelable, so back presses and outside taps cannot close it; the user has
                // to choose retry or exit.
                builder.setCancelable(false);
                loginManager.dialog = builder.create();
                loginManager.dialog.show();
            }
        } else {
            // Without the dialog the failure goes straight to the caller; with a null callback it
            // is dropped.
            if (callback != null)
                callback.onLoginFailed(code, msg);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        loginManager.log("onLoginSuccess");
        loginManager.removeInterruptView();
        // Overwrites whatever type the provider set, before the caller sees the user.
        userInfo.type = UserInfo.UserType.SDK;
        if (callback != null)
            callback.onLoginSuccess(userInfo);
    }

    public DialogLoginCallback(LoginManager loginManager, LoginCallback callback, boolean showDialog, Activity activity) {
        this.loginManager = loginManager;
        this.callback = callback;
        this.showDialog = showDialog;
        this.activity = activity;
    }
}
