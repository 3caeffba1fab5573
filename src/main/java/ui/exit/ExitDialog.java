/*
 * Exit-confirmation dialog that builds its view in onCreate. It uses a titleless, centred 280×200
 * dp window dimmed to 0.8. The cancel button cancels the dialog, and the confirm button gets the
 * listener from setPositiveListener. An optional LifecycleListener is told when the dialog starts
 * and stops.
 */
package ui.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.ScreenUtils;

import com.common.common.R;

public class ExitDialog extends Dialog {

    private LifecycleListener lifecycleListener;
    private View.OnClickListener positiveClickListener;


    public ExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setDialogListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Call this before the dialog is first shown. The listener is attached to the button only in
     * initView, which runs from onCreate.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView(Context context) {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //消除标题
        setContentView(R.layout.com_exit_dialog);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // dip2px turns dp into pixels for this context, so the dialog keeps the same physical size
        // on any screen density.
        lp.width = ScreenUtils.dip2px(context, 280f);
        lp.height = ScreenUtils.dip2px(context, 200f);
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // With no positive listener set, this code attaches no click handler to the confirm
        // button.
        if (positiveClickListener != null) {
            View dialog_submit = findViewById(R.id.com_exit_submityes_btn);
            dialog_submit.setOnClickListener(positiveClickListener);
        }
        View dialog_cancel = findViewById(R.id.com_exit_submitno_btn);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listener calls come after the super call, so the dialog has finished its own start or
        // stop handling first.
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }
}
