/*
 * Checks the launch and page timers by reading the events a local statistics server received. The
 * game page is opened from a deep link, then the engine's home hook and first-scene hook are
 * fired. The home event is flushed to the server before the first-scene hook runs. The launch
 * helper picks an app_launch event by its type field, and the test compares the durations and the
 * AppsFlyer id the events carry.
 */
package app.util;

import static app.analytics3.StatsRun.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.analytics3.NDStatisticHelper;
import app.analytics3.StatsRun;

import com.appsflyer.AppsFlyerLib;
import com.common.game.GameActHelper;
import com.common.game.GamePage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import server.StatsServer;

/** Launch and page timers of the start, as events at the statistics server, with the ids they carry. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchTrackerTest {
    /**
     * A new server is started before each test and stopped after it, so events are only read from
     * this test's run.
     */
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first app_launch event whose type equals the given one, and fails the test if
     * there is none.
     */
    private JsonObject launch(String type) {
        for (JsonObject event : events(server, "app_launch")) {
            if (type.equals(event.get("type").getAsString())) {
                return event;
            }
        }
        throw new AssertionError("no app_launch " + type);
    }

    @Test
    public void launchFirstSceneAndHomeTimesAreReportedWithTheAppsFlyerId() throws Exception {
        GamePage.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/open/user/42")));
        GameActHelper.onEventHomeApp();
        assertTrue(StatsRun.flushUntil(server, "app_home"));
        GameActHelper.gameFirstSenceLoadEnd();
        // The event buffer is flushed on every poll until two app_launch events have arrived, one
        // of type cold_launch and one of type first_scene.
        assertTrue(StatsRun.idleUntil(() -> {
            NDStatisticHelper.flushEvents();
            return events(server, "app_launch").size() == 2;
        }));

        // from the app's attach: to the game page's first focus, then to the engine's first scene
        JsonObject launch = launch("cold_launch");
        JsonObject scene = launch("first_scene");
        assertTrue(launch.get("_duration_ms").getAsLong() > 0);
        // The first scene comes after the game page's first focus, so its duration is expected to
        // be at least the cold launch's.
        assertTrue(scene.get("_duration_ms").getAsLong() >= launch.get("_duration_ms").getAsLong());
        JsonObject home = events(server, "app_home").get(0);
        assertTrue(home.get("_duration_ms").getAsLong() > 0);
        // the id AppsFlyer gave at the start reaches the events through UnionIdUtils
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication()),
                home.get("afid").getAsString());
    }
}
