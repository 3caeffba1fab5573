/*
 * Shows a full-screen, transparent update dialog that back presses and outside taps cannot cancel.
 * The update button reports to the listener stored by setOnDismissListener, while an optional
 * close button, shown only when online config UpgradeColse is "1", dismisses the dialog. onCreate
 * sets the layout before initViews looks up its views.
 */
package update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ObjectConverter;

import com.common.common.OnlineConfig;
import com.common.force.update.R;

public class ForceUpdateDialog extends Dialog {
    /**
     * Kept here instead of in Dialog, so Dialog's own dismiss() never calls it; only the update
     * button invokes it.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public LinearLayout updateButton;
    public Context context;
    public ImageView closeButton;


    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    private void initViews() {
        updateButton = findViewById(R.id.fore_update_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a DialogInterface whose cancel and dismiss do nothing, so a listener
                // calling them will not close this dialog.
                dismissListener.onDismiss(new DialogInterface() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });


            }
        });

        closeButton = findViewById(R.id.age_iv_close);
        String upgradeColse = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("UpgradeColse"), null);
        // Any value other than exactly "1", including a missing config, hides the close button.
        if (!TextUtils.isEmpty(upgradeColse) && "1".equals(upgradeColse)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false); // 拦截物理返回
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(1024, 1024);
            window.setGravity(17);
        }

        // Must follow setContentView, since findViewById returns null before the layout is set.
        initViews();
    }
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
