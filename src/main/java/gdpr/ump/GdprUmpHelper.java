/*
 * Singleton that runs the consent flow and keeps its result. showGDPRInLauncher requests a
 * consent-info update, arms a 3000 ms main-thread timeout outside merge mode, and hands the
 * outcome to the success or failure listener. Those listeners call back into updateConsentState,
 * the event senders and logDebug. updateConsentState reads the purpose-consent string from default
 * preferences and caches the consent and EU flags in memory and in tagged preferences, which the
 * two getters fall back to. The timedOut flag is shared with the listeners so that a late callback
 * does not complete the delegate after the timeout has.
 */
package gdpr.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.AdsConfig;
import app.analytics3.EventReporter;
import app.util.Logger2;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import miteVio.GameActManager;

import java.util.HashMap;

public class GdprUmpHelper {

    private static GdprUmpHelper instance;

    /**
     * Null until updateConsentState receives a non-null location; until then isLocationInEur uses
     * the persisted value.
     */
    private Boolean locationInEur = null;
    /**
     * Null until the first updateConsentState with a context; getUserConsent uses the persisted
     * value meanwhile.
     */
    private Boolean userConsent = null;

    //超时后不再回调 delegate
    boolean timedOut;
    /**
     * Last purpose-consent string read from preferences; while it is null or empty, the next
     * launcher-sourced update sends a result event.
     */
    String consentString;
    /**
     * Notified from a launcher-sourced update only when no consent string was held and the
     * location argument is true.
     */
    private UmpResultListener resultListener;

    //跳过模式下首次调用隐私选项时走完整的同意流程
    private boolean firstFormPending = true;
    /**
     * Read once from the ads config key "SanYiProj", default false; when true, the launcher flow
     * completes without a request.
     */
    private final boolean skipGdprFlow = AdsConfig.getAdsContantValueBool("SanYiProj", false);

    private GdprUmpHelper() {
    }

    /**
     * @param callSource   0 默认、1 启动器内、2 游戏内
     */
    final synchronized void updateConsentState(Boolean locationInEu, Context context, int callSource) {
        // A null context leaves all state untouched. The method is synchronized since background
        // tasks and form callbacks can both call it.
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String consentPurposes = "";
            // If the preference is stored under another type, getString throws; the catch keeps
            // the empty default.
            try {
                consentPurposes = sp.getString("IABTCF_PurposeConsents", "");
            } catch (Exception e) {
            }
            // This tests the value from the previous call, before the assignment below overwrites
            // it, so a launcher call reports only while no consent string has been held; game
            // calls always report.
            if(callSource == 1 && TextUtils.isEmpty(consentString)){
                sendResultEvent(callSource,consentPurposes);
                // Launcher callers pass the form-availability flag as locationInEu, so the
                // listener runs when a form was available.
                if(resultListener != null && locationInEu){
                    resultListener.onResult();
                }
            }else if(callSource == 2){
                sendResultEvent(callSource,consentPurposes);
            }
            consentString = consentPurposes;
            // Only a string made of zeros counts as refusal. For example, "0" or "000" gives false,
            // while "" or "1" gives true.
            userConsent = !consentPurposes.matches("0+");
            // A null argument, as from the privacy options form, keeps the previous location.
            if(locationInEu != null){
                locationInEur = locationInEu;
            }
            logDebug("mLocationInEUR: " + locationInEur + " mUserConsent: " + userConsent);
            // Both flags are persisted under the module tag so the getters still answer when the
            // in-memory fields are null, as after a restart.
            if (locationInEur != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", locationInEur);
            }
            if (userConsent != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", userConsent);
            }
        }
    }

    /**
     * Lazily creates the single helper; the method is synchronized, so only one instance is
     * created.
     */
    public static synchronized GdprUmpHelper getInstance() {
        if (instance == null) {
            synchronized (GdprUmpHelper.class) {
                if (instance == null) {
                    instance = new GdprUmpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Source 1 is labelled launcher and every other source game; the raw purpose-consent string is
     * sent as the result.
     */
    private void sendResultEvent(int source,String consentString) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if(source == 1){
            properties.put("name", "launcher");
        }else{
            properties.put("name", "game");
        }
        properties.put("result", consentString);
        logDebug("properties: " + properties);
        EventReporter.onNewEvent("gdpr_ump_result", properties, new int[]{1});
    }

    /**
     * Uses the same event name as the result event but carries only ump_show: 1 from the success
     * task, 2 after the privacy options form closes.
     */
    final void sendShowEvent(int showSource) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("ump_show", showSource);
        logDebug("properties: " + properties);
        EventReporter.onNewEvent("gdpr_ump_result", properties, new int[]{1});
    }
    /**
     * 用户的同意状态
     */
    public boolean getUserConsent(Context context) {
        // Prefers the in-memory flag, then the persisted one, defaulting to consent (true); a null
        // context also yields true.
        if (context != null) {
            return userConsent == null ? SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true) : userConsent;
        }
        return true;
    }

    /**
     * 地区是否在 EU
     */
    public boolean isLocationInEur(Context context) {
        // Same lookup order as getUserConsent, but the default is false, as is the result for a
        // null context.
        if (context != null) {
            return locationInEur == null ? SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false) : locationInEur;
        }
        return false;
    }

    public void showGDPRInAppLauncher(final Context context, NewGDPRDelegate delegate) {
        // Skip mode completes at once with codes 0 and 0 and shows nothing.
        if (skipGdprFlow) {
            delegate.onComplete(0, 0, "sanyi proj, skip.");
        } else {
            showGDPRInLauncher(context, delegate);
        }
    }

    public void setUmpResultListener(UmpResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void showGDPRInLauncher(final Context context, NewGDPRDelegate delegate) {
        // Reset for each request; the timeout runnable sets it and the listeners read it to skip a
        // second completion.
        timedOut = false;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);

        // A new handler per call, so the listeners' removeCallbacksAndMessages(null) cancels only
        // this request's timeout.
        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        //merge 模式下不做超时处理
        if(!GameActManager.getInstance().isMergeMode()){
            // After 3000 ms the delegate is completed with "Timeout" and timedOut blocks
            // completion from the listeners; the listeners cancel this runnable when a response
            // arrives first.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logDebug("requestTimeOut ");
                    timedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }

        // requestConsentInfoUpdate needs an Activity; otherwise the timeout is cancelled and the
        // delegate completes at once.
        if (context instanceof Activity) {
            long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context, params,
                    new GdprUmpHelper$SuccessListener(this, timeoutHandler,startTime,consentInformation,context,delegate),
                    new GdprUmpHelper$FailureListener(this,timeoutHandler,startTime,consentInformation,context,delegate));
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }
    }

    /**
     * A non-Activity context does nothing and never completes the delegate. In skip mode the first
     * call runs the full launcher flow, because showGDPRInAppLauncher bypassed it, and later calls
     * show the options form.
     */
    public void showPrivacyOptionsForm(final Context context, final int requestCode, final String val, final NewGDPRDelegate delegate) {
        if (context instanceof Activity) {
            if (skipGdprFlow && firstFormPending) {
                firstFormPending = false;
                showGDPRInLauncher(context, delegate);
            } else {
                UserMessagingPlatform.showPrivacyOptionsForm(
                        ((Activity) context),
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(@Nullable FormError formError) {
                                // On success a show event with source 2 is sent and state is
                                // refreshed without changing the location. The delegate gets back
                                // the caller's requestCode with code 0, or the form error's code
                                // and message.
                                if (formError == null) {
                                    sendShowEvent(2);
                                    updateConsentState(null, context,2);
                                    delegate.onComplete(requestCode, 0, "onConsentFormDismissed");
                                } else {
                                    logDebug("onConsentFormDismissed, formError getErrorCode: " + formError.getErrorCode() + ", getMessage: " + formError.getMessage());
                                    delegate.onComplete(requestCode, formError.getErrorCode(), formError.getMessage());
                                }
                            }
                        });
            }
        }
    }


    final void logDebug(String msg){
        Logger2.LogD("UmpHelper",msg);
    }

    /**
     * durationMillis is the elapsed time measured by the listeners; isAvailable only selects the
     * success or fail label.
     */
    final void sendDurationEvent(double durationMillis,boolean isAvailable) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("result",isAvailable ? "success" : "fail");
        properties.put("_duration", durationMillis);
        logDebug("properties: " + properties);
        EventReporter.onNewEvent("gdpr_ump_request_duration", properties, new int[]{1});
    }
}
