package app.analytics3;

import static app.analytics3.StatsRun.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.utils.SharedPreferencesUtil;
import config.OnlineConfigManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StatsServer;

/**
 * Request statistics: the Volley interceptor that UserAppHelper registers reports the app's own requests as
 * "req_statistic_info" events. No config server runs, so the online config request that the app forces again (as
 * UattConfigManager does) fails.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RequestStatisticHelperTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        // this user is one of the 20 % sampled for request statistics (the ratio is drawn at random once, then kept)
        SharedPreferencesUtil.getInstance().setInt(RuntimeEnvironment.getApplication(), "app_user_ratio", 10);
        ReflectionHelpers.setField(StatisticFilter.getInstance(), "userRatio", 0);
        ReflectionHelpers.setField(RequestStatisticHelper.getInstance(), "statisticEnabled", null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void configRequestsAreReportedByTheVolleyInterceptor() throws Exception {
        OnlineConfigManager.restartNewOnlineConfigForce();

        assertTrue(StatsRun.idleUntil(20, () -> {
            NDStatisticHelper.flushEvents();
            return failed(events(server, "req_statistic_info")) != null;
        }));
        JsonObject fail = failed(events(server, "req_statistic_info"));
        assertEquals("remotecfg", fail.get("bizid").getAsString());
        assertTrue(fail.get("host").getAsString().startsWith("https://settings.example:8608"));
    }

    private static JsonObject failed(List<JsonObject> events) {
        for (JsonObject event : events) {
            if ("fail".equals(event.get("request_status").getAsString())) {
                return event;
            }
        }
        return null;
    }
}
