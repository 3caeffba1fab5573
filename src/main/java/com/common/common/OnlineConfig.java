/*
 * Gathers the static entry points that activity code uses for remote config values, launch
 * counters, screen and window settings, sharing, feedback and analytics events, each handing the
 * call to a helper such as OnlineConfigManager, UserAppHelper, LauncherDayTracker, ScreenUtils or
 * AnalyticsFacade. An instance only holds the activity passed to init, for subclasses to use. The
 * event methods share the per-event timers kept in TrackTimer: onNewEventDurationStart must run
 * before onNewEvent for the same id for a duration to be attached, and onNewEvent clears that
 * timer afterwards. Event properties given as JSON text pass through jsonToMap, which yields an
 * empty map for empty or unparseable text instead of throwing.
 */
package com.common.common;

import com.common.share.ShareService;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.UserAppHelper;
import app.util.AnalyticsFacade;
import app.util.AppInstallInfo;
import app.util.FeedbackUtils;
import app.util.LauncherDayTracker;
import app.util.Logger2;
import app.util.ScreenUtils;
import app.util.TrackTimer;

import config.OnlineConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Base helper of every activity template (ActivityBase creates one per template and calls
 * init(activity)); its statics are the common front for online params, launch facts, events and
 * small window settings. com.common.game.GameActHelper extends it.
 */
public class OnlineConfig {

    private static final String TAG = "COM-OnlineConfig";

    /**
     * Activity passed to init; it stays null until init runs, and it is protected so subclasses
     * can reach it.
     */
    protected Activity act;

    public OnlineConfig() {
    }

    /**
     * Returns this so a caller can create and bind in one expression, e.g. new
     * OnlineConfig().init(activity).
     */
    public OnlineConfig init(Activity activity) {
        this.act = activity;
        return this;
    }

    // ---- online params ----

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigManager.getConfigParams(key);
    }

    public static String getOnlineConfigParams(Context context, String key) {
        return OnlineConfigManager.getConfigParams(key);
    }

    /**
     * The param as the given platform asks for it; all platforms share one param set.
     */
    public static String getOnlineConfigParams(String key, int platform) {
        return OnlineConfigManager.getConfigParams(key);
    }

    /**
     * The param for this app version ("&lt;key&gt;_&lt;versionName&gt;") if set, else the plain param.
     */
    public static String getOnlineConfigParamsByAppVer(String key) {
        // Tries the version-specific key first: for key "ad_rate" and version name "2.1.0" it asks
        // for "ad_rate_2.1.0", and only when that value is null or empty does it fall back to
        // plain "ad_rate".
        String value = getOnlineConfigParams(key + "_" + UserAppHelper.getVersionName(UserAppHelper.curApp()));
        return TextUtils.isEmpty(value) ? getOnlineConfigParams(key) : value;
    }

    /**
     * Backup address for url; no backup hosts are configured, so url itself.
     */
    public static String getBackupUrlStatic(String url) {
        return url;
    }

    public static String getAdzConfigAppId() {
        return ScreenUtils.getAdzConfigAppId();
    }

    // ---- app state ----

    public static int getAppDebugStatic() {
        return UserAppHelper.getAppDebugStatic(1);
    }

    public static void setAppDebugStatic(int debug) {
        UserAppHelper.setAppDebugStatic(debug);
    }

    public static boolean getAppLoadingComplate() {
        return UserAppHelper.getAppLoadingComplate();
    }

    public static void setAppLoadingComplate() {
        UserAppHelper.setAppLoadingComplate();
    }

    public static int getCertificationInfo() {
        return UserAppHelper.getCertificationInfo();
    }

    public static String getGlobeIntent() {
        return UserAppHelper.getGlobeIntent();
    }

    public static void setGlobeIntent(Intent intent) {
        UserAppHelper.setGlobeIntent(intent);
    }

    public static void setGlobeIntent(String url) {
        UserAppHelper.setGlobeIntent(url);
    }

    /**
     * True when the channel is run as an A/B test (online param "ads_ab_test" = 1).
     */
    public static boolean isAdsABTest() {
        // Only the exact string "1" counts; null, "0", "true" or " 1" all give false.
        return "1".equals(getOnlineConfigParams("ads_ab_test"));
    }

    // ---- launch facts ----

    public static String getInstallVersion(Context context) {
        return AppInstallInfo.getInstance().getInstallVersion(context);
    }

    public static boolean isInstallVersion(Context context) {
        return AppInstallInfo.getInstance().isInstallVersion(context);
    }

    public static int getLauncherDays(Context context) {
        return LauncherDayTracker.getInstance().getLauncherDays(context);
    }

    public static int getUserLauncherCount() {
        return LauncherDayTracker.getInstance().getUserLauncherCount();
    }

    public static boolean isFirstLuncherEveryDay() {
        return LauncherDayTracker.getInstance().isFirstLuncherEveryDay();
    }

    public static boolean isFirstLuncherInLife() {
        return LauncherDayTracker.getInstance().isFirstLuncherInLife();
    }

    // ---- screen and window ----

    public static int getScreenHeight(Activity activity) {
        return ScreenUtils.getScreenHeight(activity);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        // A null context gives 0 instead of an exception.
        if (context == null) {
            return 0;
        }
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, and that case also yields 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Activity activity) {
        // Anything that is not landscape counts as portrait, including ORIENTATION_UNDEFINED and
        // ORIENTATION_SQUARE.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Hiding uses the view's window token, so the view must be attached to the window that
        // holds the keyboard; flag 0 hides it however it was shown.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Immersive full screen: navigation and status bars hidden until swiped in.
     */
    public static void hideVirtualNavigation(Activity activity) {
        if (activity == null) {
            return;
        }
        // Replaces the decor view's whole flag set at once, so a light status bar bit set earlier
        // by setStatusBarFontColor is cleared; call setStatusBarFontColor after this to keep dark
        // text. The LAYOUT flags let content lay out behind the bars, and IMMERSIVE_STICKY lets a
        // swipe show the bars only for a moment.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void quitFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // Clears only the window's FLAG_FULLSCREEN; the system UI flags that hideVirtualNavigation
        // set on the decor view stay in place.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Window layout around a display cutout (Android 9+); mode is a
     * WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value (1 = short edges).
     */
    public static void setDisplayCutoutMode(Activity activity, int mode) {
        // Returns early below Android 9 (API 28), where layoutInDisplayCutoutMode does not exist.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Changing the attributes object has no effect until it is passed back to setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = mode;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Status bar text colour: 1 dark text (light bar), any other value light text.
     */
    public static void setStatusBarFontColor(Activity activity, int color) {
        // The light status bar flag exists only from Android 6 (API 23); on earlier versions the
        // call does nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so immersive flags
        // set by hideVirtualNavigation survive: color 1 ORs the bit in, and any other value, e.g.
        // 0, clears it with AND NOT.
        int flags = decor.getSystemUiVisibility();
        if (color == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void copyMsgToClipboard(Context context, String msg) {
        // The context is used without a null check, so it must not be null; "text" is only the
        // clip's label, and msg is the copied text.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", msg));
        }
    }

    /**
     * Opens the system settings page of the app.
     */
    public static void showPreferences(Activity activity) {
        ScreenUtils.jumpToAppSetting();
    }

    /**
     * Shares the text and link through the system share sheet.
     */
    public static void shareAppBySys(Context context, String title, String content, String url) {
        // Share type 0, with the link appended after one space: content "Play now" and url "u"
        // give "Play now u"; a null url becomes the text "null".
        new ShareService().shareApp(0, title, content + " " + url, null, null);
    }

    /**
     * Shares the image at path with the text and link through the system share sheet.
     */
    public static void shareImageBySys(Context context, String title, String content, String url, String path) {
        // Builds the text in the same way as shareAppBySys, but uses share type 2 and passes the
        // image path as the fourth argument.
        new ShareService().shareApp(2, title, content + " " + url, path, null);
    }

    public static boolean showComment(Context context) {
        return FeedbackUtils.showComment(context);
    }

    public static void showFeedback(Context context) {
        FeedbackUtils.showFeedback(context);
    }

    public static void reportError(Context context, String error) {
        // Writes the error to the local log and also hands it to AnalyticsFacade.reportError.
        Logger2.LogE(TAG, "reportError: " + error);
        AnalyticsFacade.reportError(context, error);
    }

    // ---- events ----

    private static HashMap<String, Object> jsonToMap(String json) {
        // Always returns a new mutable map, because onNewEvent may add _duration_ms to it.
        HashMap<String, Object> map = new HashMap<>();
        // Null or empty text gives an empty map, so the event is sent without properties.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // obj.get keeps the JSON types: numbers, booleans, strings, nested JSONObject or
                // JSONArray, and JSONObject.NULL for a JSON null.
                map.put(k, obj.get(k));
            }
        } catch (Exception e) {
            // A parse error is logged, and the map is returned as far as it was filled, which is
            // empty when the text is not a JSON object.
            Logger2.LogE(TAG, "bad event properties " + json);
        }
        return map;
    }

    public static void onEvent(String eventId) {
        AnalyticsFacade.onNewEvent(eventId);
    }

    public static void onEvent(String eventId, String label) {
        AnalyticsFacade.onNewEvent(eventId, label);
    }

    public static void onEvent(String eventId, int value) {
        // The int is sent as the single property "value".
        HashMap<String, Object> params = new HashMap<>();
        params.put("value", value);
        AnalyticsFacade.onNewEvent(eventId, params);
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        // Unlike the other overloads, this one goes through AnalyticsFacade.onEvent with the
        // context, carrying both "label" and "value".
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        params.put("value", value);
        AnalyticsFacade.onEvent(context, eventId, params);
    }

    /**
     * Sends the caller's own measured time as _duration_ms and never reads or clears TrackTimer,
     * unlike onNewEvent.
     */
    public static void onEventDuration(String eventId, int ms) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_duration_ms", ms);
        AnalyticsFacade.onNewEvent(eventId, params);
    }

    public static void onEventDuration(String eventId, String label, int ms) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        params.put("_duration_ms", ms);
        AnalyticsFacade.onNewEvent(eventId, params);
    }

    public static void onEventOnlyOnce(String eventId, String label) {
        AnalyticsFacade.onEventOnlyOnce(eventId, label);
    }

    public static void onEventOnlyOnce(String eventId, String label, int count) {
        AnalyticsFacade.onEventOnlyOnce(eventId, label, count);
    }

    public static void onNewEvent(String eventId) {
        // Passes a fresh map because onNewEvent may write _duration_ms into it.
        onNewEvent(eventId, new HashMap<String, Object>());
    }

    public static void onNewEvent(String eventId, String jsonProperties) {
        onNewEvent(eventId, jsonToMap(jsonProperties));
    }

    /**
     * An event whose timer onNewEventDurationStart started carries the time since then as
     * _duration_ms, and its timer ends.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        // The elapsed time since onNewEventDurationStart for this id; when no timer was started it
        // is null and no duration is added.
        Long duration = TrackTimer.getInstance().getNowTimeDiffFromEvent(eventId);
        if (duration != null) {
            // Writes into the caller's map, so a map passed in is changed, and a _duration_ms the
            // caller set is overwritten whenever a timer exists.
            params.put("_duration_ms", duration);
        }
        // Removes the timer whether or not one existed, so a second onNewEvent for the same id
        // carries no duration until the timer is started again.
        TrackTimer.getInstance().removeTrackTime(eventId);
        AnalyticsFacade.onNewEvent(eventId, params);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        // Once-only events do not read TrackTimer, so a timer started for this id is left running.
        AnalyticsFacade.onNewEventOnlyOnce(eventId);
    }

    public static void onNewEventOnlyOnce(String eventId, String jsonProperties) {
        AnalyticsFacade.onNewEventOnlyOnce(eventId, jsonToMap(jsonProperties));
    }

    /**
     * Starts the timer of eventId (TrackTimer); the next onNewEvent of eventId reads it.
     */
    public static void onNewEventDurationStart(String eventId) {
        TrackTimer.getInstance().startTrackTime(eventId);
    }

    public static void onBuyItem(String itemId, int number, double price) {
        AnalyticsFacade.onBuyItem(itemId, number, price);
    }

    public static void onEventOrder(String orderId, String result) {
        AnalyticsFacade.onEventOrder(orderId, result);
    }

    public static void onEventNextDayStart(Context context) {
        AnalyticsFacade.onEventNextDayStart(context);
    }

    public static void onLevelStart(String level) {
        AnalyticsFacade.onLevelStart(level);
    }

    public static void onLevelFinish(String level) {
        AnalyticsFacade.onLevelFinish(level);
    }

    public static void onLevelFail(String level) {
        AnalyticsFacade.onLevelFail(level);
    }

    public static void onPageStart(String page) {
        AnalyticsFacade.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        AnalyticsFacade.onPageEnd(page);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        AnalyticsFacade.onEventFirebaseSelectContent(contentType, itemId);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        AnalyticsFacade.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String name, int value) {
        AnalyticsFacade.onEventFirebaseEarnVirtualCurrency(name, value);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String name, int value) {
        AnalyticsFacade.onEventFirebaseSpendVirtualCurrency(name, value);
    }

    public static void onEventFirebaseUnlockAchievement(String id) {
        AnalyticsFacade.onEventFirebaseUnlockAchievement(id);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        AnalyticsFacade.onEventFirebaseShare(contentType, itemId);
    }

    public static void onEventFirebaseTutorialBegin(String tutorialId) {
        AnalyticsFacade.onEventFirebaseTutorialBegin(tutorialId);
    }

    public static void onEventFirebaseTutorialComplete(String tutorialId) {
        AnalyticsFacade.onEventFirebaseTutorialComplete(tutorialId);
    }
}
