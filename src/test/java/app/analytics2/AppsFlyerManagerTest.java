package app.analytics2;

import static app.analytics3.StatsRun.events;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertTrue;

import app.analytics3.NDStatisticHelper;
import app.analytics3.StatsRun;
import app.bridge.GamePage;

import com.appsflyer.AppsFlyerLib;
import com.common.common.OnlineConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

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

/**
 * AppsFlyer from the start (statistics init -> AppsFlyerHelper -> AppsFlyerDelegate -> AppsFlyerManager) with no
 * dev key (no APPSFLYER_ID constant, the hidden fallback is empty): the SDK refuses to start and the app reports
 * that, and each AppsFlyer event it refuses, as "af_callback" (online report_af_event_state on). The next-day
 * event of the game page still reaches Firebase.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppsFlyerManagerTest {
    private StatsServer server;
    private ConfigServer config;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        config = ConfigServer.start(StatsRun.configFile("{\"report_af_event_state\":\"1\"}"), StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        if (config != null) {
            config.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** An "af_callback" of the given type, failed, with the given value. */
    static boolean afCallback(StatsServer server, String type, String key, String value) {
        for (JsonObject event : events(server, "af_callback")) {
            if (type.equals(event.get("type").getAsString()) && "fail".equals(event.get("status").getAsString())
                    && event.has(key) && value.equals(event.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutADevKeyTheStartAndTheDayStartAreReportedAsRefused() throws Exception {
        RuntimeEnvironment.getApplication();
        assertTrue(idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("report_af_event_state"))));
        GamePage.start();

        assertTrue(idleUntil(() -> FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .getLoggedEvents().toString().contains("day_1_start")));
        assertTrue(idleUntil(() -> {
            NDStatisticHelper.flushEvents();
            return afCallback(server, "track_init", "errotype", "41") && afCallback(server, "send_event", "name", "day_1_start");
        }));
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().isEmpty());
    }
}
