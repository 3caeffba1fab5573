/*
 * Sends every analytics event of the game through one private report method, which the public
 * entry points feed after packing their arguments into a parameter map, mostly for platform 1
 * only. report drops events without a name, logs them when debugMode or Logger2 logging is on, and
 * lets StatisticFilter veto each one. It then sends platforms 0 and 1 once to NDStatisticHelper,
 * as JSON with the game's extra properties merged in, and platform 4 to TraceRecorder. The
 * next-day, online-time and revenue events are also forwarded directly to AppsFlyerHelper, and the
 * first two to ApplogManager. initSDK starts NDStatisticHelper, AppsFlyerHelper and an online-time
 * callback.
 */
package app.analytics3;

import android.content.Context;

import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.UserAppHelper;
import app.bridge.ApplogManager;
import app.util.Logger2;

import com.common.common.utils.LocalConfigUtil;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

/**
 * Hub every analytics event of the app goes through (AnalyticsFacade, launch, pay, ads). Each event
 * ends in report() with its parameters, time and target platforms (0 app open, 1 own statistics,
 * 4 Firebase); the statistics backends are attached there.
 */
public class EventReporter {

    private static final String TAG = "COM-EventReporter";
    /**
     * Static switch, set through setDebugMode, that logs every event even while Logger2 logging is
     * off.
     */
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initSDK(Context context) {
        Logger2.LogD(TAG, "initSDK");
        NDStatisticHelper.initSDK(context);
        // AppsFlyer is started with the application from UserAppHelper, not the passed context,
        // plus whether the local config places the user in the EEA.
        AppsFlyerHelper.initSDK(UserAppHelper.curApp(), LocalConfigUtil.isLocalConfigInEEA());
        // Each call builds a new OnLineTimeHelper and registers its callback.
        new OnLineTimeHelper().registOnlineTimeCallback(context);
    }

    /**
     * True when platform is one of platforms.
     */
    public static boolean containsPlatform(int platform, int[] platforms) {
        // A null array matches nothing, so such an event reaches no backend; a varargs call with
        // no platforms passes an empty array, which also matches nothing. Example:
        // containsPlatform(4, {1, 4}) returns true on the second element.
        if (platforms == null) {
            return false;
        }
        for (int p : platforms) {
            if (p == platform) {
                return true;
            }
        }
        return false;
    }

    private static void report(String eventName, HashMap<String, Object> params, Date date, int... platforms) {
        if (eventName == null) {
            // A null name is dropped before logging or filtering.
            return;
        }
        if (debugMode || Logger2.isShowLog()) {
            Logger2.LogD(TAG, "event " + eventName + " " + params + " at " + date.getTime()
                    + " platforms " + java.util.Arrays.toString(platforms));
        }
        // Later steps never see a null map: a null params becomes an empty one.
        params = params == null ? new HashMap<String, Object>() : params;
        // sampling (ui/element, game behavior) and the game context of the event
        if (!StatisticFilter.getInstance().onNewEventFilter(eventName, params, platforms)) {
            // A false answer drops the event for every platform, Firebase included.
            return;
        }
        // Platforms 0 and 1 share one send, so an event for {0, 1} reaches NDStatisticHelper once.
        if (containsPlatform(1, platforms) || containsPlatform(0, platforms)) {
            // The extra properties are copied first and params laid over them, so on a shared key
            // the event's own value wins: extras {level: 3} with params {level: 5} send level 5.
            // The copy leaves the filter's map untouched.
            HashMap<String, Object> all = new HashMap<>(StatisticFilter.getInstance().getGameEventExtraProperties());
            all.putAll(params);
            NDStatisticHelper.onEvent(eventName, new JSONObject(all).toString(), date);
        }
        if (containsPlatform(4, platforms)) {
            // Firebase gets the bare params, without the game's extra properties.
            TraceRecorder.onEventMap(eventName, params);
        }
    }

    public static void onNewEvent(String eventName, int... platforms) {
        report(eventName, new HashMap<String, Object>(), new Date(), platforms);
    }

    public static void onNewEvent(String eventName, String label, int... platforms) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        report(eventName, params, new Date(), platforms);
    }

    public static void onNewEvent(String eventName, HashMap<String, Object> params) {
        // Java prefers this fixed-arity overload over the varargs one for a call with just a name
        // and map, so such calls go to platform 1 only.
        report(eventName, params, new Date(), 1);
    }

    public static void onNewEvent(String eventName, HashMap<String, Object> params, int... platforms) {
        report(eventName, params, new Date(), platforms);
    }

    public static void onNewEventAsync(String eventName, HashMap<String, Object> params) {
        // Same default as the synchronous map overload: platform 1 only.
        onNewEventAsync(eventName, params, new Date(), new int[]{1});
    }

    public static void onNewEventAsync(final String eventName, final HashMap<String, Object> params, final Date date, final int[] platforms) {
        // The Date is taken when the event is queued, so the reported time is the call time, not
        // the time the pool runs the task.
        ThreadPools.runCache(new CacheTask("event-" + eventName) {
            @Override
            public void execute() {
                report(eventName, params, date, platforms);
            }
        });
    }

    public static void onEvent(Context context, String eventName, HashMap<String, Object> params) {
        // Reports exactly like onNewEvent(eventName, params), to platform 1.
        report(eventName, params, new Date(), 1);
    }

    public static void onPageStart(String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageName);
        report("page_start", params, new Date(), 1);
    }

    public static void onPageEnd(String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageName);
        report("page_end", params, new Date(), 1);
    }

    private static void level(String eventName, String level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        // The level start, finish and fail events differ only in name and share this "level"
        // parameter.
        report(eventName, params, new Date(), 1);
    }

    public static void onLevelStart(String level) {
        level("level_start", level);
    }

    public static void onLevelFinish(String level) {
        level("level_finish", level);
    }

    public static void onLevelFail(String level) {
        level("level_fail", level);
    }

    public static void onBuyItem(String itemName, int buyNumber, double price) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item", itemName);
        params.put("num", buyNumber);
        params.put("price", price);
        // num and price go into the map boxed as Integer and Double and reach the JSON as numbers.
        report("buy_item", params, new Date(), 1);
    }

    public static void onEventNextDayStart(Context context) {
        // Reported to the own statistics first, then passed to AppsFlyer and Applog with the
        // context.
        report("next_day_start", new HashMap<String, Object>(), new Date(), 1);
        AppsFlyerHelper.onEventNextDayStart(context);
        ApplogManager.getInstance().onEventNextDayStart(context);
    }

    public static void onEventOrder(String orderId, String result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("result", result);
        report("order", params, new Date(), 1);
    }

    public static void onEventOnLineTimeNum(int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        // Here "level" holds the online-time count as an int, not a string as in the level events.
        report("online_time", params, new Date(), 1);
        AppsFlyerHelper.onEventOnLineTimeNum(level);
        ApplogManager.getInstance().onEventOnLineTimeNum(level);
    }

    public static void onEventRevenue(float price, String contentType, String contentId, String currency) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("content_type", contentType);
        params.put("content_id", contentId);
        params.put("currency", currency);
        // Reported to own statistics and then to AppsFlyer; Applog is not called for revenue.
        report("revenue", params, new Date(), 1);
        AppsFlyerHelper.onEventRevenue(price, contentType, contentId, currency);
    }
}
