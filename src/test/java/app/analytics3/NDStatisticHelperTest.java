/*
 * Checks the app's own event pipeline against a local StatsServer. A timed engine event and an
 * untimed one of the same name are both posted on flush, with their params. Separately, 45 events
 * sent without a flush go out in packages of exactly 20. Each test first flushes until the
 * launch's app_open arrives, so the start-up init is done before probing.
 */
package app.analytics3;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.flushUntil;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.HashMap;

import server.StatsServer;

/** The app's own statistics (NDStatisticHelper -> StatisticsAgent) posting events to the replacement StatsServer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NDStatisticHelperTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before the application is created, so the launch's own events reach
        // it.
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void engineEventIsPostedToTheEventServerOnFlush() throws Exception {
        assertTrue(flushUntil(server, "app_open"));
        // Starting the duration, then sleeping 30 ms before the matching event, makes that event
        // end the timer and carry _duration_ms of at least 30.
        GameActHelper.onNewEventDurationStart("stats_probe");
        Thread.sleep(30);
        GameActHelper.onNewEvent("stats_probe", "{\"stage\":\"3\"}");
        // This second event with the same name arrives after the timer has ended, so it must carry
        // no _duration_ms.
        GameActHelper.onNewEvent("stats_probe");
        // The flush sends both events now instead of waiting for a full bulk.
        NDStatisticHelper.flushEvents();

        assertTrue(idleUntil(() -> events(server, "stats_probe").size() == 2));
        // Events are read in arrival order, so index 0 is the timed event with stage "3".
        JsonObject event = events(server, "stats_probe").get(0);
        assertEquals("3", event.get("stage").getAsString());
        assertEquals("event", event.get("_type").getAsString());
        assertTrue("the timed event carries its duration", event.get("_duration_ms").getAsLong() >= 30);
        assertFalse("its timer has ended", events(server, "stats_probe").get(1).has("_duration_ms"));
    }

    @Test
    public void eventsAreSentWithoutFlushWhenTheBulkSizeIsReached() throws Exception {
        assertTrue(flushUntil(server, "app_open"));
        // With 45 events, two full bulks of 20 go out (40 events) and 5 stay queued, since nothing
        // flushes.
        for (int i = 0; i < 45; i++) {
            EventReporter.onNewEvent("bulk_probe", new HashMap<String, Object>());
        }

        // each time 20 events wait (the default bulk size) they go out; the rest waits for the next bulk or a flush
        assertTrue(idleUntil(() -> events(server, "bulk_probe").size() >= 40));
        // The extra half second gives any unexpected partial send time to show up before the
        // under-45 check.
        Thread.sleep(500);
        assertTrue(events(server, "bulk_probe").size() < 45);
        // Every package that holds bulk_probe events must hold exactly 20 entries, so no partial
        // bulk went out.
        for (JsonObject pkg : server.getEventPackages()) {
            if (pkg.toString().contains("bulk_probe")) {
                assertEquals(20, pkg.getAsJsonArray("data").size());
            }
        }
    }
}
