package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.OnlineConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import server.ConfigServer;

/**
 * A failed fetch at start is retried on the scheduler's 5 s schedule. The scheduler's thread keeps Robolectric's
 * clock, so its delayed retry runs only as that clock moves (idleFor), not as real time passes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OnlineConfigRetryTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void idleRealTime(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    @Test
    public void aFetchMadeBeforeTheServerIsUpIsRetriedAndTheConfigArrives() throws Exception {
        // The start fetches with no server listening: the request fails.
        RuntimeEnvironment.getApplication();
        idleRealTime(40);
        assertEquals("", OnlineConfig.getOnlineConfigParams("greeting"));

        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{\"greeting\":\"hello\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        // The retry waits for its time: nothing is asked while the clock stands.
        idleRealTime(15);
        assertTrue(server.getConfigRequests().isEmpty());

        // As the clock moves, the retry fetches and the config arrives.
        for (int i = 0; i < 60 && !"hello".equals(OnlineConfig.getOnlineConfigParams("greeting")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(40);
        }
        assertEquals("hello", OnlineConfig.getOnlineConfigParams("greeting"));
        assertEquals(1, server.getConfigRequests().size());
    }
}
