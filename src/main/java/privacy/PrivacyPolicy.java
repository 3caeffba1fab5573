package privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.AppConfig;
import app.util.Logger2;

import com.common.common.R;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * The start page's privacy agreement (PrivacyTask), the confirm page (EnterConfirmPageTask,
 * WelcomeHelperTask) and the privacy policy / terms pages opened by the game. Code 1 goes to the
 * delegate when the user agrees or enters, 0 when the user declines.
 */
public class PrivacyPolicy {

    private static final String TAG = "COM-PrivacyPolicy";
    private static final String KEY_AGREED = "privacy_policy_agreed";

    /** The confirm page while it waits for the user; reopenConfirmPage shows it again. */
    private static Dialog confirmPage;

    /**
     * Asks for the privacy policy and terms until the user has agreed once; an earlier agreement
     * answers 1 at once.
     */
    public static void showPrivacy(final Activity activity, final PrivacyDelegate delegate) {
        if (isAllowCollectUserInfoNorLogError()) {
            delegate.onComplete(1, "agreed before");
            return;
        }
        activity.runOnUiThread(() -> {
            final Dialog dialog = page(activity, activity.getString(R.string.privacy_dialog_title),
                    activity.getString(R.string.privacy_dialog_content), true, activity.getString(R.string.privacy_dialog_agree));
            View decline = dialog.findViewById(R.id.privacy_btn_decline);
            decline.setVisibility(View.VISIBLE);
            decline.setOnClickListener(v -> {
                dialog.dismiss();
                delegate.onComplete(0, "disagree");
            });
            dialog.findViewById(R.id.privacy_btn_agree).setOnClickListener(v -> {
                SharedPreferencesUtil.getInstance().setBoolean(KEY_AGREED, true);
                dialog.dismiss();
                delegate.onComplete(1, "agree");
            });
            dialog.show();
        });
    }

    /**
     * The app's common info page (AdsConfig useAppCommonInfoPage): name, version and policy links
     * with an enter button. Without it the delegate gets 1 at once.
     */
    public static void enterConfirmPage(final Activity activity, final PrivacyDelegate delegate) {
        if (!AppConfig.getUseAppCommonInfoPage()) {
            delegate.onComplete(1, "no confirm page");
            return;
        }
        activity.runOnUiThread(() -> {
            String version = "";
            try {
                version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
            final Dialog dialog = page(activity, activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
                    activity.getString(R.string.confirm_page_version, version), true, activity.getString(R.string.confirm_page_enter));
            dialog.findViewById(R.id.privacy_btn_agree).setOnClickListener(v -> {
                confirmPage = null;
                dialog.dismiss();
                delegate.onComplete(1, "enter");
            });
            confirmPage = dialog;
            dialog.show();
        });
    }

    /** Shows the waiting confirm page again after something (the splash) covered and closed it. */
    public static void reopenConfirmPage() {
        final Dialog dialog = confirmPage;
        if (dialog != null && !dialog.isShowing() && dialog.getOwnerActivity() != null
                && !dialog.getOwnerActivity().isFinishing()) {
            dialog.getOwnerActivity().runOnUiThread(dialog::show);
        }
    }

    /** Whether user data may be collected: the privacy policy has been agreed to. */
    public static boolean allowCollectUserInfo() {
        boolean allowed = isAllowCollectUserInfoNorLogError();
        if (!allowed) {
            Logger2.LogE(TAG, "user info asked for before the privacy policy was agreed to");
        }
        return allowed;
    }

    /** Withdraws the agreement (privacy recall): the next start asks again. */
    static void recallAgreement() {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_AGREED, false);
    }

    public static boolean isAllowCollectUserInfoNorLogError() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_AGREED, false);
    }

    /** Whether the app has a privacy policy to show (the game then shows its entry). */
    public static boolean isShowPrivacy(Context context) {
        return context != null && !TextUtils.isEmpty(context.getString(R.string.privacy_policy_text));
    }

    public static void gotoPrivacyPolicyStatic(Activity activity) {
        showText(activity, R.string.privacy_policy_title, R.string.privacy_policy_text);
    }

    public static void gotoTermsServiceStatic(Activity activity) {
        showText(activity, R.string.terms_service_title, R.string.terms_service_text);
    }

    private static void showText(final Activity activity, final int title, final int text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            final Dialog dialog = page(activity, activity.getString(title), activity.getString(text), false,
                    activity.getString(android.R.string.ok));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.privacy_btn_agree).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
    }

    /** One page of layout privacy_dialog; the decline button starts hidden, the links as asked. */
    private static Dialog page(final Activity activity, CharSequence title, CharSequence text, boolean links,
                               CharSequence okText) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ((TextView) dialog.findViewById(R.id.privacy_tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.privacy_tv_content)).setText(text);
        ((TextView) dialog.findViewById(R.id.privacy_btn_agree)).setText(okText);
        dialog.findViewById(R.id.privacy_btn_decline).setVisibility(View.GONE);
        View linkRow = dialog.findViewById(R.id.privacy_ll_links);
        linkRow.setVisibility(links ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.privacy_tv_policy).setOnClickListener(v -> gotoPrivacyPolicyStatic(activity));
        dialog.findViewById(R.id.privacy_tv_terms).setOnClickListener(v -> gotoTermsServiceStatic(activity));
        return dialog;
    }
}
