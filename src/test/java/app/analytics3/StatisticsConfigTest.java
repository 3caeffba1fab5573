/*
 * Checks two online statistics params served by a local ConfigServer: UIAndElementRatio at "100",
 * and nds_event_filter listing filtered_probe. Before each test, setUp waits until the config has
 * arrived. One test expects a ui_open event to be sent and a game_behavior event to be dropped.
 * The other expects filtered_probe to be dropped and kept_probe to be sent.
 */
package app.analytics3;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.flushUntil;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import server.ConfigServer;
import server.StatsServer;

/** Online params of the statistics: the sampling ratios (StatisticFilter) and the event filter (EventFilterManager). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StatisticsConfigTest {
    private StatsServer server;
    private ConfigServer config;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        // The filter value is a JSON array encoded as a string inside the params map; after
        // unescaping, the server sends the string ["filtered_probe"].
        config = ConfigServer.start(StatsRun.configFile(
                "{\"UIAndElementRatio\":\"100\",\"nds_event_filter\":\"[\\\"filtered_probe\\\"]\"}"), StatsRun.KEYS, "changeit");
        RuntimeEnvironment.getApplication();
        // Waiting for the param makes sure the sampling and filter see the server's values, not
        // the defaults, before any event is sent.
        assertTrue(idleUntil(() -> "100".equals(OnlineConfig.getOnlineConfigParams("UIAndElementRatio"))));
    }

    @After
    public void tearDown() {
        if (config != null) {
            // Both servers are stopped with null checks, because setUp can fail before either one
            // has started.
            config.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eventsOfASampledOutGroupAreNotSent() throws Exception {
        GameActHelper.onNewEvent("game_behavior", "{\"step\":\"1\"}");
        GameActHelper.onNewEvent("ui_open", "{\"ui\":\"shop\"}");

        // The emptiness check below relies on game_behavior being queued before ui_open, so it
        // would have gone out by the time ui_open arrives.
        assertTrue(flushUntil(server, "ui_open"));
        assertEquals("shop", events(server, "ui_open").get(0).get("ui").getAsString());
        assertTrue(events(server, "game_behavior").isEmpty());
    }

    @Test
    public void eventsNamedInTheOnlineFilterAreNotSent() throws Exception {
        GameActHelper.onNewEvent("filtered_probe", "{}");
        GameActHelper.onNewEvent("kept_probe", "{}");

        // As above, filtered_probe is queued first, so once kept_probe has arrived the filtered
        // one has had its chance to be sent.
        assertTrue(flushUntil(server, "kept_probe"));
        assertTrue(events(server, "filtered_probe").isEmpty());
    }
}
