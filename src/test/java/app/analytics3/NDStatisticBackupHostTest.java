package app.analytics3;

import static app.analytics3.StatsRun.flushUntil;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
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
import org.robolectric.util.ReflectionHelpers;

import server.ConfigServer;
import server.StatsServer;

/** With the online host switch on, events go to the backup host once the primary one fails. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NDStatisticBackupHostTest {
    private StatsServer server;
    private ConfigServer config;

    @Before
    public void setUp() throws Exception {
        // nothing listens on the primary port 8607: only the backup host answers
        server = StatsServer.start(StatsRun.KEYS, "changeit", 18607, StatsServer.BACKUP_PORT);
        config = ConfigServer.start(StatsRun.configFile(
                "{\"nds_host_switch_android\":\"1\",\"nds_host_retry_count_hz_android\":\"1\"}"), StatsRun.KEYS, "changeit");
        RuntimeEnvironment.getApplication();
        assertTrue(idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("nds_host_switch_android"))));
        // the switch is read once per process, at the first send; a launch's first send can come before the
        // config answer, so start as a launch with the stored config does: with the switch not read yet
        ReflectionHelpers.setStaticField(NDStatisticHelper.class, "hostSwitch", null);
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

    @Test
    public void eventsGoToTheBackupHostAfterThePrimaryFails() throws Exception {
        GameActHelper.onNewEvent("backup_probe", "{}");

        assertTrue(flushUntil(server, "backup_probe"));
        JsonObject pkg = server.getEventPackages().get(0);
        assertEquals("https://backup.stats.example:8707", pkg.get("_producer_domain").getAsString());
    }
}
