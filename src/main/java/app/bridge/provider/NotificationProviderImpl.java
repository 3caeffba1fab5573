/*
 * Schedules local notifications as AlarmManager broadcasts and cancels them by tag.
 * showDelayNotify sets one RTC_WAKEUP alarm per item and records its tag in a private preferences
 * file. The alarm's PendingIntent carries the tag, title and content to Receiver, which builds and
 * posts the notification under that tag with id 0. cancelCurNotify removes, for each tag, both the
 * shown notification and the pending alarm, and drops the tag from the preferences. pending builds
 * the same PendingIntent identity for scheduling and for cancelling, which is what lets an alarm
 * be found again.
 */
package app.bridge.provider;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.common.route.notification.NotificationProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import app.UserAppHelper;
import app.util.Logger2;

/**
 * Local notifications asked for by the game (app.bridge.NotificationBridge). showDelayNotify takes a
 * JSON object or array of objects {"tag", "title", "content", "delay" (seconds, 0 = now)}; each is
 * posted by AlarmManager through {@link Receiver} (declared in the manifest) on the channel
 * NOTICIFICATION_ACTIVATE, tapping it opens the app. The tags scheduled are kept (preferences SCHEDULED) so that
 * cancelCurNotify, which takes a comma list of tags ("" or null = all), can cancel their alarms.
 */
public class NotificationProviderImpl implements NotificationProvider {

    private static final String TAG = "COM-Notification";
    private static final String CHANNEL_ID = "NOTICIFICATION_ACTIVATE";
    private static final String ACTION = "app.bridge.provider.LOCAL_NOTIFY";
    /**
     * Name of the preferences file whose keys are the scheduled tags; the boolean values stored
     * with them are never read.
     */
    private static final String SCHEDULED = "local_notify_scheduled";

    @Override
    public void cancelCurNotify(String tags) {
        Context context = UserAppHelper.curApp();
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences scheduled = context.getSharedPreferences(SCHEDULED, Context.MODE_PRIVATE);
        // An empty tag list cancels every shown notification and expands to all recorded tags.
        // With no recorded tags, join gives "" and split yields one empty tag, so the loop still
        // runs once.
        if (TextUtils.isEmpty(tags)) {
            nm.cancelAll();
            tags = TextUtils.join(",", scheduled.getAll().keySet());
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String tag : tags.split(",")) {
            nm.cancel(tag, 0);
            // Cancelling matches because pending rebuilds an intent with the same action and class
            // and the same request code, tag.hashCode(). Extras do not take part in PendingIntent
            // matching, so the null title and content here do not matter.
            am.cancel(pending(context, tag, null, null));
            scheduled.edit().remove(tag).apply();
        }
    }

    @Override
    public boolean getNotifyOpenState() {
        Context context = UserAppHelper.curApp();
        // areNotificationsEnabled exists only from Android N (API 24), so false is reported on
        // older devices.
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    @Override
    public void showDelayNotify(String json) {
        Context context = UserAppHelper.curApp();
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // A leading '[' selects the array form; a single object is wrapped so that both go
            // through one loop. A parse error aborts the remaining items, but alarms already set
            // stay.
            JSONArray list = json.trim().startsWith("[") ? new JSONArray(json) : new JSONArray().put(new JSONObject(json));
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // The tag falls back to "id", then to the item's index: a third item with neither
                // becomes tag "2". Items with the same tag share one PendingIntent, so the later
                // alarm replaces the earlier one.
                String tag = item.optString("tag", item.optString("id", String.valueOf(i)));
                // The delay is in seconds: a delay of 30 sets the alarm 30000 ms from now, and a
                // missing delay fires at once.
                long delayMs = item.optLong("delay", 0) * 1000L;
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                        pending(context, tag, item.optString("title"), item.optString("content")));
                context.getSharedPreferences(SCHEDULED, Context.MODE_PRIVATE).edit().putBoolean(tag, true).apply();
            }
        } catch (Exception e) {
            Logger2.LogD(TAG, "showDelayNotify: bad json " + e.getMessage());
        }
    }

    private static PendingIntent pending(Context context, String tag, String title, String content) {
        Intent intent = new Intent(ACTION).setClass(context, Receiver.class)
                .putExtra("tag", tag).putExtra("title", title).putExtra("content", content);
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent for the same tag.
        // FLAG_IMMUTABLE stops the sender of the broadcast from altering the intent.
        return PendingIntent.getBroadcast(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Posts a notification when its alarm goes off. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does nothing, so creating it on each
                // alarm is allowed. On O and later a notification needs a channel to be shown.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // A tap opens the app's launcher activity. If the package has none, the notification
            // is posted without a tap action.
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            // Falls back to the platform's default icon when the application declares none (icon
            // id 0).
            builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("content"))
                    .setAutoCancel(true);
            // The tag and the fixed id 0 identify the notification, matching nm.cancel(tag, 0) in
            // cancelCurNotify. A repeated tag replaces the shown notification.
            nm.notify(intent.getStringExtra("tag"), 0, builder.build());
        }
    }
}
