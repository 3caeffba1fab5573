/*
 * Static pass-throughs wrap the analytics reporters so callers never touch them directly. Short
 * overloads fill in a default value of 0 and delegate to the fullest overload, which is the one
 * that calls the reporter. Each once-only gate reads a preference flag, sends, then writes the
 * flag. Two key families keep those flags apart: app_new_event_<name> ignores the label and
 * parameters, while app_event_<name>_label_<label> tracks each label separately. getUMDeviceInfo
 * builds a small JSON string of device identifiers using a fallback chain.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.UserAppHelper;
import app.bridge.DeviceInfoFacade;

/**
 * Static front for analytics calls. Most methods forward to EventReporter, BuglyUtils or
 * app.analytics3.TraceRecorder; the *OnlyOnce variants gate sends with boolean flags kept in shared
 * preferences.
 */
public class AnalyticsFacade {

	/**
	 * Builds {"mac":…, "device_id":…}. device_id falls back from the device id to the MAC and then
	 * to the Android id, and each lookup swallows its own exception. Example: a device id of ""
	 * and a MAC of "m1" give device_id "m1", and the Android id is never read. The outer catch
	 * returns null only if building the JSON itself throws.
	 */
	public static String getUMDeviceInfo(Context context) {

		try {
			JSONObject json = new JSONObject();
			String uniqueid = "";
			try {
				uniqueid = DeviceInfoFacade.getDeviceId();
			} catch (Exception e) {
			}

			String mac = "";
			try {
				mac = DeviceInfoFacade.getMac();
				// mac is stored only when getMac returns without throwing; a throw leaves the key
				// out and keeps mac as the empty string for the fallback below.
				json.put("mac", mac);
			} catch (Exception e) {
			}
			if (TextUtils.isEmpty(uniqueid) == true)
				uniqueid = mac;

			// Reached only when both the device id and the MAC came back empty, so the Android id
			// is the last resort.
			if (TextUtils.isEmpty(uniqueid)) {
				try {
					uniqueid = DeviceInfoFacade.getAndroidId();
				} catch (Exception e) {
				}
			}
			json.put("device_id", uniqueid);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}


	public static void initStatistics(Context context) {
		app.analytics3.EventReporter.initSDK(context);

	}

	public static void onPageStart(String eventName) {
		app.analytics3.EventReporter.onPageStart(eventName);

	}

	public static void onPageEnd(String eventName) {
		app.analytics3.EventReporter.onPageEnd(eventName);

	}

	public static void onEvent(Context context, String eventName,
			HashMap<String, Object> params) {
		app.analytics3.EventReporter.onEvent(context, eventName, params);

	}

	public static void reportError(Context context, String error) {
	}

	public static void initBuglyStatic(Context context) {

		app.analytics3.BuglyUtils.initBugly(context);
	}


	public static void onLevelFail(String level) {

		app.analytics3.EventReporter.onLevelFail(level);
	}

	public static void onLevelFinish(String level) {

		app.analytics3.EventReporter.onLevelFinish(level);
	}

	public static void onLevelStart(String level) {

		app.analytics3.EventReporter.onLevelStart(level);
	}

	public static void onNewEvent(String eventName) {
		// The literal 0 binds to the int... overload, so the reporter receives the one-element
		// array {0}. The same default is used at the other short overloads.
		onNewEvent(eventName, 0);
	}

	public static void onNewEventOnlyOnce(String eventName) {
		onNewEventOnlyOnce(eventName, 0);
	}

	public static void onNewEvent(String eventName, int... eventValue) {
		app.analytics3.EventReporter.onNewEvent(eventName, eventValue);
	}

	/**
	 * Key app_new_event_<name> is shared with the label and map overloads below. Once any of them
	 * has sent a name, all of them skip that name.
	 */
	public static void onNewEventOnlyOnce(String eventName, int... eventValue) {

		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_new_event_" + eventName, false)) {
			// The event is sent before the flag is written, so an exception from the reporter
			// leaves the flag unset and a later call tries again.
			onNewEvent(eventName, eventValue);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_new_event_" + eventName, true);
		}

	}
	public static void onBuyItem(String itemName, int buyNumber,
			double priceInVirtualCurrency) {
		app.analytics3.EventReporter.onBuyItem(itemName, buyNumber,
				priceInVirtualCurrency);
	}


	/**
	 * The label is part of the key: onEventOnlyOnce("lvl","a") then ("lvl","b") both send, while a
	 * repeat of ("lvl","a") is skipped. The count overload below uses the same key, so the two
	 * overloads block each other per label.
	 */
	public static void onEventOnlyOnce(String eventName, String label) {

		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_event_" + eventName + "_label_"
						+ label, false)) {
			onNewEvent(eventName, label);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_event_" + eventName + "_label_"
							+ label, true);
		}

	}

	public static void onNewEvent(String eventName, String eventLabel) {
		onNewEvent(eventName, eventLabel, 0);
	}


	public static void onNewEvent(String eventName, String eventLabel,
			int... eventValue) {
		app.analytics3.EventReporter.onNewEvent(eventName, eventLabel, eventValue);

	}

	public static void onEventOnlyOnce(String eventName, String label,
			int count) {
		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_event_" + eventName + "_label_"
						+ label, false)) {
			onNewEvent(eventName, label, count);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_event_" + eventName + "_label_"
							+ label, true);
		}

	}

	public static void onNewEvent(String eventName,
			HashMap<String, Object> params) {
		onNewEvent(eventName, params, 0);

	}

	public static void onNewEventOnlyOnce(String eventName, String eventLabel) {
		onNewEventOnlyOnce(eventName, eventLabel, 0);
	}

	public static void onNewEvent(String eventName,
			HashMap<String, Object> params, int... eventValue) {
		app.analytics3.EventReporter.onNewEvent(eventName, params, eventValue);
	}

	/**
	 * The label is not part of the key: onNewEventOnlyOnce("lvl","a") then ("lvl","b") sends only
	 * the first.
	 */
	public static void onNewEventOnlyOnce(String eventName, String eventLabel,
			int... eventValue) {
		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_new_event_" + eventName, false)) {
			onNewEvent(eventName, eventLabel, eventValue);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_new_event_" + eventName, true);
		}
	}


	public static void onEventNextDayStart(Context context) {
		app.analytics3.EventReporter.onEventNextDayStart(context);

	}

	public static void onKillProcess(Context context) {
	}

	public static void onEventOrder(String orderid, String result) {
		app.analytics3.EventReporter.onEventOrder(orderid, result);

	}

	/**
	 * Key app_event_<name> differs from both app_new_event_<name> and the labelled keys. This gate
	 * and onNewEventOnlyOnce(name) can therefore each send the same name once.
	 */
	public static void onEventOnlyOnce(String eventName) {
		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_event_" + eventName, false)) {
			onNewEvent(eventName);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_event_" + eventName, true);
		}
	}

	public static void onNewEventOnlyOnce(String eventName,  HashMap<String, Object> params) {
		onNewEventOnlyOnce(eventName, params, 0);
	}

	public static void onNewEventOnlyOnce(String eventName, HashMap<String, Object> params, int... eventValue) {
		if (!UserAppHelper.getSharePrefParamBooleanValue(
				"app_new_event_" + eventName, false)) {
			onNewEvent(eventName, params, eventValue);
			UserAppHelper.setSharePrefParamBooleanValue(
					"app_new_event_" + eventName, true);
		}
	}

	/**
	 * The Firebase-style helpers pack their arguments into a Bundle under fixed parameter keys and
	 * pass it to TraceRecorder with a fixed event name. They perform no checks and no once-only
	 * gating.
	 */
	public static void onEventFirebaseSelectContent(String contentType, String itemId) {
		Bundle bundle = new Bundle();
		bundle.putString("content_type", contentType);
		bundle.putString("item_id", itemId);
		app.analytics3.TraceRecorder.onEventBundle("select_content", bundle);
	}

	public static void onEventFirebasePostScore(String character, String level, String score) {
		Bundle bundle = new Bundle();
		bundle.putString("character",character);
		bundle.putString("level",level);
		bundle.putString("score",score);

		app.analytics3.TraceRecorder.onEventBundle("post_score", bundle);
	}

	public static void onEventFirebaseEarnVirtualCurrency(String name, int value) {
		Bundle bundle = new Bundle();
		bundle.putString("virtual_currency_name",name);
		bundle.putInt("value",value);

		app.analytics3.TraceRecorder.onEventBundle("earn_virtual_currency", bundle);
	}

	public static void onEventFirebaseSpendVirtualCurrency(String name, int value) {
		Bundle bundle = new Bundle();
		bundle.putString("virtual_currency_name",name);
		bundle.putInt("value",value);

		app.analytics3.TraceRecorder.onEventBundle("spend_virtual_currency", bundle);
	}

	public static void onEventFirebaseUnlockAchievement(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("achievement_id",id);
		app.analytics3.TraceRecorder.onEventBundle("unlock_achievement", bundle);
	}

	public static void onEventFirebaseShare(String contentType, String itemId) {
		Bundle bundle = new Bundle();
		bundle.putString("content_type",contentType);
		bundle.putString("item_id",itemId);
		app.analytics3.TraceRecorder.onEventBundle("share", bundle);
	}

	public static void onEventFirebaseTutorialBegin(String tutorial_id) {
		Bundle bundle = new Bundle();
		app.analytics3.TraceRecorder.onEventBundle("tutorial_begin", bundle);
	}

	public static void onEventFirebaseTutorialComplete(String tutorial_id) {
		Bundle bundle = new Bundle();
		app.analytics3.TraceRecorder.onEventBundle("tutorial_complete", bundle);
	}
}
