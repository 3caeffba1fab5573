/*
 * Checks that sending the launch activity to the background reports play time. After setup and the
 * launch's app_open, the test moves the main looper clock ahead 70 seconds, then pauses and stops
 * the activity. It expects an online_time event with level 1 and an app_run event whose _duration
 * is at least 70.
 */
package app.analytics3;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.flushUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

import park.car.parking.games.master.mania.StartAct;
import server.StatsServer;

/**
 * Online time: AppStartTask starts online.ActivityTracker, the statistics init registers OnLineTimeHelper on it;
 * going to the background saves the time played, sends "app_run" and the level of LevelConfigManager reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OnLineTimeHelperTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theOnlineTimeLevelReachedIsSentWhenTheAppGoesToTheBackground() throws Exception {
        // setup() runs create, start and resume, so the app counts as in the foreground for the
        // tracker.
        ActivityController<StartAct> page = Robolectric.buildActivity(StartAct.class).setup();
        assertTrue(flushUntil(server, "app_open"));

        // idleFor moves Robolectric's looper clock ahead 70 seconds without waiting in real time,
        // running any delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // Stopping the only activity is what moves the app to the background and triggers the save
        // and the sends.
        page.pause().stop();

        assertTrue(flushUntil(server, "online_time"));
        assertEquals(1, events(server, "online_time").get(0).get("level").getAsInt());
        // The duration is read here as seconds: at least the 70 the clock was moved.
        assertTrue(events(server, "app_run").get(0).get("_duration").getAsInt() >= 70);
    }
}
