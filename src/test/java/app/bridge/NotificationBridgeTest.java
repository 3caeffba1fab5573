/*
 * Runs local notifications end to end from the engine's side. A JSON array of entries, each with
 * tag, title, content and delay, schedules one alarm per entry. Handing an alarm's intent to the
 * provider's receiver posts a notification, and clearing by tag or clearing everything cancels the
 * matching alarms and notifications.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.bridge.provider.NotificationProviderImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationBridgeTest {

    @Test
    public void engineSchedulesPostsAndCancelsLocalNotifications() throws Exception {
        GamePage.start();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        GameActHelper.gameShowDelayNotify("[{\"tag\":\"fuel\",\"title\":\"Fuel\",\"content\":\"Tank full\",\"delay\":3600},"
                + "{\"tag\":\"daily\",\"title\":\"Daily\",\"content\":\"New level\",\"delay\":60}]");
        assertEquals(2, alarms.getScheduledAlarms().size());

        // an alarm going off posts its notification
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // The saved intent of the next scheduled alarm goes straight to the receiver, which posts
        // the single notification checked next.
        new NotificationProviderImpl.Receiver().onReceive(app, fired);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Clearing one tag drops only its alarm, so one of the two is left. Clearing with null
        // then removes everything, notifications included.
        GameActHelper.gameClearLocalNotify("fuel");
        assertEquals(1, alarms.getScheduledAlarms().size());
        GameActHelper.gameClearLocalNotify(null);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue("clearing all cancels the scheduled alarms too", alarms.getScheduledAlarms().isEmpty());
    }
}
