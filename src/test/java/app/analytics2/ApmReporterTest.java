/*
 * Starts a stats server before touching the lazily created application. It then keeps flushing
 * pending APM events and checking the server until an app_open_apm event arrives, whose _type must
 * be "apm".
 */
package app.analytics2;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.analytics3.NDStatisticHelper;
import app.analytics3.StatsRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import server.StatsServer;

/** APM reporting: BuglyUtils fans out to the registered ApmReporter, whose APM SDK events go to the app's statistics as "apm". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ApmReporterTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        // With lazy loading on, the application is created here, after the server is already
        // listening.
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launchActiveEventIsPostedAsAnApmEvent() throws Exception {
        assertTrue(idleUntil(() -> {
            // Each poll flushes before checking, so APM events queued since the last try are sent
            // before the server is read.
            NDStatisticHelper.flushApmEvents();
            return !events(server, "app_open_apm").isEmpty();
        }));
        assertEquals("apm", events(server, "app_open_apm").get(0).get("_type").getAsString());
    }
}
