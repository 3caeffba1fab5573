/*
 * Reads the online config text "announcement" and shows it in a dialog on the UI thread, unless
 * the context is not an Activity, the text is empty, or the same text is already stored under
 * announcement_shown. The context is kept so onConfigChanged can repeat the check; a new text
 * differs from the stored one and so is shown once more.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.R;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.announcement.AnnouncementProvider;

/**
 * In-game announcement: the online config text "announcement", shown once per text after the
 * first scene, and again after a config change brings a new text.
 */
public class AnnouncementManager implements AnnouncementProvider {
    private static final String KEY_SHOWN = "announcement_shown";
    private Context context;

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        this.context = context;
        final String text = OnlineConfig.getOnlineConfigParams(context, "announcement");
        if (!(context instanceof Activity) || TextUtils.isEmpty(text)
                || text.equals(SharedPreferencesUtil.getInstance().getString(KEY_SHOWN, ""))) {
            return;
        }
        final Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
            // A finishing activity skips both the dialog and the stored text, so the next call
            // tries again.
            if (activity.isFinishing()) {
                return;
            }
            // Stored before the dialog opens, so any later call with this same text returns early.
            SharedPreferencesUtil.getInstance().setString(KEY_SHOWN, text);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.announcement_title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }

    @Override
    public void onConfigChanged() {
        // Does nothing until initInGameFirstSceneLoadEnd has run once and set context.
        if (context != null) {
            initInGameFirstSceneLoadEnd(context);
        }
    }
}
