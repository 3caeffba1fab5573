/*
 * Shows a one-button consent dialog when the online parameter GDPRCustom equals "2" and the user
 * has not yet agreed. showCustomizeDialog decides whether to show it and picks the host activity.
 * showUmpDialog builds the dialog around a message that getSpannableString assembles from string
 * resources looked up by name, with the terms and privacy phrases made bold, underlined and
 * clickable through TermsLinkSpan. Pressing the button reports a CLICK event, stores
 * HAS_AGREE_CUSTOMIZE_UMP as true and dismisses the dialog; isUserConsent and showCustomizeDialog
 * both read that same stored flag. The online value is fetched once and cached in the singleton.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import miteVio.GameActManager;
import resource.ResourceIdResolver;
import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import app.analytics3.EventReporter;

import java.util.HashMap;

public class UmpDialogUtil {
    private static volatile UmpDialogUtil instance = null;
    private UmpDialogUtil() {

    }
    final private String TAG = "UmpDialogUtil ";
    /**
     * Set on the first getGDPRCustom call so the online value is looked up only once per process.
     */
    private volatile boolean hasGetGDPRCustom = false;
    private String GDPRCustom = "";
    /**
     * Preference key for the agreement; only the dialog button writes it.
     */
    public String HAS_AGREE_CUSTOMIZE_UMP = "HAS_AGREE_CUSTOMIZE_UMP";
    public static UmpDialogUtil getInstance() {
        if (instance == null) {
            synchronized (UmpDialogUtil.class) {
                if (instance == null) {
                    instance = new UmpDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to "NEXT" when the activity is unusable, the resource id is not found (0) or the
     * string is empty.
     */
    private String getNextText(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return "NEXT";
        }
        int nextUmpId = ResourceIdResolver.getIdByName("string", "next_ump");
        String next;
        if (nextUmpId <= 0) {
            next = "NEXT";
        } else {
            Resources resources = activity.getResources();
            next = resources.getString(nextUmpId);
            if (TextUtils.isEmpty(next)) {
                next = "NEXT";
            }
        }
        return next;
    }

    /**
     * Builds partOne + " " + product + partTwo + " " + terms + " " + partThree + " " + privacy +
     * ".\n" + partFour. Returns null if any resource id is missing (0) or a piece is empty, and the
     * caller then shows nothing.
     */
    private SpannableString getSpannableString(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Ids are looked up by name at run time. An id of 0 or less means the resource does not
        // exist, and a single missing piece aborts the whole message.
        int productId = ResourceIdResolver.getIdByName("string", "product_ump");
        int introductionPartOneId = ResourceIdResolver.getIdByName("string", "introduction_part_one_ump");
        int introductionPartTwoId = ResourceIdResolver.getIdByName("string", "introduction_part_two_ump");
        int termsServiceId = ResourceIdResolver.getIdByName("string", "terms_service_ump");
        int introductionPartThereId = ResourceIdResolver.getIdByName("string", "introduction_part_there_ump");
        int privacyPolicyId = ResourceIdResolver.getIdByName("string", "privacy_policy_ump");
        int introductionPartFourId = ResourceIdResolver.getIdByName("string", "introduction_part_four_ump");
        if (productId <= 0
                || introductionPartOneId <= 0
                || introductionPartTwoId <= 0
                || termsServiceId <= 0
                || introductionPartThereId <= 0
                || privacyPolicyId <= 0
                || introductionPartFourId <= 0) {
            log(" productId " + productId);
            log(" introductionPartOneId " + introductionPartOneId);
            log(" introductionPartTwoId " + introductionPartTwoId);
            log(" termsServiceId " + termsServiceId);
            log(" introductionPartThereId " + introductionPartThereId);
            log(" privacyPolicyId " + privacyPolicyId);
            log(" introductionPartFourId " + introductionPartFourId);
            return null;
        }
        // The app name reported by GameActHelper takes priority; the product_ump string is only
        // the fallback.
        String product = GameActHelper.getAppNameStatic();
        if (TextUtils.isEmpty(product)) {
            product = activity.getResources().getString(productId);
        }
        String splice1 = activity.getResources().getString(introductionPartOneId) + " " + product +
                activity.getResources().getString(introductionPartTwoId) + " ";
        String termsOfService = activity.getResources().getString(termsServiceId);
        String splice2 = " " + activity.getResources().getString(introductionPartThereId) + " ";
        String privacyPolicy = activity.getResources().getString(privacyPolicyId);
        String splice3 = ".\n" + activity.getResources().getString(introductionPartFourId);
        // splice1, splice2 and splice3 always contain at least a space or ".\n", so in practice
        // this check fails only on an empty product, terms or privacy string.
        if (TextUtils.isEmpty(product) || TextUtils.isEmpty(splice1) || TextUtils.isEmpty(termsOfService) || TextUtils.isEmpty(splice2) || TextUtils.isEmpty(privacyPolicy) || TextUtils.isEmpty(splice3)) {
            log(" product " + product);
            log(" splice1 " + splice1);
            log(" termsOfService " + termsOfService);
            log(" splice2 " + splice2);
            log(" privacyPolicy " + privacyPolicy);
            log(" splice3 " + splice3);
            return null;
        }
        String message = splice1 + termsOfService + splice2 + privacyPolicy + splice3;
        SpannableString spannableString = new SpannableString(message);
        // The whole text is forced to black; the link spans below set their own colour.
        spannableString.setSpan(new ForegroundColorSpan(0xff000000), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span offsets follow the order of concatenation. Example: splice1 of 10 chars, terms of
        // 5, splice2 of 4 and privacy of 7 put terms at 10 to 15 and privacy at 19 to 26.
        int splice1EndIndex = splice1.length();
        int termsServiceEndIndex = splice1EndIndex + termsOfService.length();
        int splice2EndIndex = termsServiceEndIndex + splice2.length();
        int privacyPolicyEndIndex = splice2EndIndex + privacyPolicy.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), splice1EndIndex, termsServiceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TermsLinkSpan(0), splice1EndIndex, termsServiceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), splice2EndIndex, privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TermsLinkSpan(1), splice2EndIndex, privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Link span whose clickType selects the target: 0 opens the terms of service, 1 the privacy
     * policy, and any other value does nothing.
     */
    private static class TermsLinkSpan extends ClickableSpan {
        private final int clickType;
        public TermsLinkSpan(int clickType) {
            super();
            this.clickType = clickType;
        }
        @Override
        public void onClick(View v) {
            if (clickType == 0) {
                GameActHelper.gotoTermsServiceStatic();
            } else if (clickType == 1) {
                GameActHelper.gotoPrivacyPolicyStatic();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look with black, bold, underlined text.
            super.updateDrawState(ds);
            ds.setColor(0xff000000);
            ds.setFakeBoldText(true);
            ds.setUnderlineText(true);
        }
    }

    /**
     * Set on the first button press so a repeated tap cannot report CLICK or write the flag twice.
     * It is never reset, so it lasts for the life of the singleton.
     */
    private volatile boolean hasDismissDialog = false;

    private void showUmpDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            log(" showUmpDialog activity null " + activity);
            return;
        }
        SpannableString spannableString = getSpannableString(activity);
        if (spannableString == null) {
            log(" showUmpDialog failure spannableString null ");
            return;
        }
        TextView textView = new TextView(activity);
        int padding = 50;
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tap feedback on the links.
        textView.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(linearLayout);
        builder.setPositiveButton(getNextText(activity), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log(" onClick hasDismissDialog " + hasDismissDialog);
                if (hasDismissDialog) {
                    return;
                }
                hasDismissDialog = true;
                uploadEvent("UMP_POP", "CLICK");
                SharedPreferencesUtil.getInstance().setBoolean(HAS_AGREE_CUSTOMIZE_UMP, true);
                dialog.dismiss();
            }
        });
        // With both back and outside-touch cancelling turned off, the button is the only way to
        // close the dialog, so the first close records agreement.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // SHOW is reported only after show() returns, and only when the message was built.
        uploadEvent("UMP_POP", "SHOW");
    }

    private void uploadEvent(String status, String value) {
        log(" uploadTestEvent-> value:" + value + " status " + status);
        // The first argument is stored under "status" and the second under "name", so these calls
        // send status UMP_POP with name SHOW or CLICK.
        HashMap<String, Object> extParams = new HashMap<>(2);
        extParams.put("status", status);
        extParams.put("name", value);
        EventReporter.onNewEvent("custom_gdpr", extParams, new int[]{1});
    }

    public String getGDPRCustom() {
        // The flag is set before the fetch, so whatever the first lookup returns, even an empty
        // value, is kept for later calls.
        if (!hasGetGDPRCustom) {
            hasGetGDPRCustom = true;
            GDPRCustom = OnlineConfig.getOnlineConfigParams("GDPRCustom");
        }
        return GDPRCustom;
    }

    public void showCustomizeDialog() {
        String gdprCustom = getGDPRCustom();
        boolean hasAgreeCustomizeUmp = SharedPreferencesUtil.getInstance().getBoolean(HAS_AGREE_CUSTOMIZE_UMP, false);
        // Only the exact value "2" turns the dialog on; any other value, empty included, skips it.
        if (TextUtils.equals("2", gdprCustom) && !hasAgreeCustomizeUmp) {
            // In merge mode the game template's activity hosts the dialog; otherwise the start
            // template's activity does.
            showUmpDialog(GameActManager.getInstance().isMergeMode()
                    ? GameActManager.getInstance().getGameTemplate().getAct()
                    : GameActManager.getInstance().getStartTemplate().getAct());
        }
        // Logs every call, whether or not the dialog was shown.
        log(" showCustomizeDialog gdprCustom " + gdprCustom + " hasAgreeCustomizeUmp " + hasAgreeCustomizeUmp);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(TAG + msg);
    }

    /**
     * True unless the dialog is asked for (GDPRCustom "2") and the user has not agreed yet, so users
     * the dialog is never shown to count as consenting.
     */
    public boolean isUserConsent() {
        return !TextUtils.equals("2", getGDPRCustom()) || SharedPreferencesUtil.getInstance().getBoolean(HAS_AGREE_CUSTOMIZE_UMP, false);
    }
}
