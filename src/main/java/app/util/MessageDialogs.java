/*
 * Shows modal alert dialogs through one lazily created, stateless instance. Both builders return
 * silently when the context is null or is an activity that is finishing. The two-button form can
 * only be closed with its buttons. The main-thread variant lets callers on other threads show that
 * form.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Simple alert dialogs: a message with an OK button, and a question with OK / Cancel.
 */
public class MessageDialogs {

    private static volatile MessageDialogs instance;

    public static MessageDialogs getInstance() {
        if (instance == null) {
            synchronized (MessageDialogs.class) {
                if (instance == null) {
                    instance = new MessageDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * Any non-Activity context passes this check. For an activity, only one that is not finishing
     * passes.
     */
    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public void showMessage(Context context, String title, String msg) {
        if (!canShow(context)) {
            return;
        }
        // Passing a null listener still dismisses the dialog when OK is tapped, because
        // AlertDialog buttons dismiss on their own.
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showMessage2(Context context, String title, String msg, String okText,
                             DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (!canShow(context)) {
            return;
        }
        // setCancelable(false) blocks back presses and outside taps, so one of the two listeners,
        // or a null one that only dismisses, always ends the dialog.
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    /**
     * showMessage2 posted to the main thread.
     */
    public void showMessageUiThread(final Context context, final String title, final String msg, final String okText,
                                    final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        // The Runnable runs after the messages already queued on the main thread. The
        // finishing-activity check therefore happens when it runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showMessage2(context, title, msg, okText, okListener, cancelListener);
            }
        });
    }
}
