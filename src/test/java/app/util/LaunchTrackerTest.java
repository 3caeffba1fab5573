package app.util;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.flushUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.analytics3.StatsRun;
import app.bridge.GamePage;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import server.StatsServer;

/**
 * Launch and exit events: "app_launch" (UserApp starts the timer, the game page's first focus sends it) and the
 * exit dialog's "exit_dialog" when the engine opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchTrackerTest {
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
    public void theLaunchTimeAndTheExitDialogAreReported() throws Exception {
        GamePage.start();
        GameActHelper.showExitDialog();

        assertTrue(flushUntil(server, "app_launch"));
        JsonObject launch = events(server, "app_launch").get(0);
        assertEquals("cold_launch", launch.get("type").getAsString());
        assertTrue(launch.get("_duration_ms").getAsLong() > 0);
        assertTrue(flushUntil(server, "exit_dialog"));
        assertEquals("exit_dialog_show", events(server, "exit_dialog").get(0).get("result").getAsString());
    }
}
