/*
 * Checks the attribution config path. A config server answers with a data file holding a uatt
 * object; the app starts, a callback is registered and support is switched on. After fifteen
 * seconds of looper time the attribution request is made once, and its JSON reaches the engine
 * callback, the registered callback and the stored getter. The online config is then fetched
 * again, carrying media_source.
 */
package app.ellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.GameCallbackBridge;

import com.common.game.GameActHelper;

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

/** UATT attribution config: asked for 15 s after start when the ads config switches it on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UattConfigTest {
    /**
     * Kept in a field so the After method can stop it even when an assertion fails.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void uattConfigFetchedAfterStartStoredAndHandedToTheEngine() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{},\"uatt\":{\"media_source\":\"organic\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the result, since a captured local variable
        // must be effectively final.
        String[] result = new String[1];
        UattConfigFacade.registerCallback(config -> result[0] = config);
        UattConfigFacade.setSupportUatt(true);

        // Fifteen seconds of looper time covers the delay after start. The loop below then polls
        // up to 150 times, 40 ms apart, which is about six seconds, for the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 150 && GameCallbackBridge.getLast("uattCallback") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertNotNull(GameCallbackBridge.getLast("uattCallback"));
        assertEquals("{\"media_source\":\"organic\"}", GameCallbackBridge.getLast("uattCallback").args.get(0));
        assertEquals("{\"media_source\":\"organic\"}", result[0]);
        assertEquals("{\"media_source\":\"organic\"}", GameActHelper.getUatt());
        assertEquals(1, server.getUattRequests().size());
        assertEquals(1, server.getUattRequests().get(0).get("total_request_num").getAsInt());
        // The online config is asked again, now with the attribution in its request.
        app.onlineconfig.OnlineConfigStartTest.idleUntil(() -> server.getConfigRequests().stream()
                .anyMatch(r -> r.has("media_source")));
        assertTrue(server.getConfigRequests().stream().anyMatch(r -> "organic".equals(
                r.has("media_source") ? r.get("media_source").getAsString() : null)));
    }
}
