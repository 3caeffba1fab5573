package update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.common.force.update.R;
import com.common.route.age.ShowAgeCallBack;

/**
 * The age question of app.update.AgeDialogProvider. It can only be left through its buttons:
 * "1" 13 or older, "2" under 13, "3" closed without an answer; each reports shown = true.
 */
public class AgeDialog extends Dialog {

    private final Activity activity;

    public AgeDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
    }

    public void onCreateView(final ShowAgeCallBack callBack) {
        setContentView(R.layout.age_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        findViewById(R.id.age_btn_above).setOnClickListener(v -> finish(callBack, "1"));
        findViewById(R.id.age_btn_below).setOnClickListener(v -> finish(callBack, "2"));
        findViewById(R.id.age_iv_close).setOnClickListener(v -> finish(callBack, "3"));
        if (activity.isFinishing()) {
            // no window to show on: reported as closed without an answer, not shown
            if (callBack != null) {
                callBack.ageFinish("3", false);
            }
            return;
        }
        show();
    }

    private void finish(ShowAgeCallBack callBack, String age) {
        dismiss();
        if (callBack != null) {
            callBack.ageFinish(age, true);
        }
    }
}
