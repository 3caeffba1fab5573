/*
 * Checks listeners on a successful online-config fetch: one removes itself inside its callback and
 * the other stays. After the first fetch each listener has been told once. A forced refetch of the
 * same config tells only the one still registered, and the server has then seen two config
 * requests.
 */
package app.onlineconfig;

import static org.junit.Assert.assertEquals;

import config.ConfigSuccessListener;
import config.OnlineConfigManager;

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
import java.util.concurrent.atomic.AtomicInteger;

import server.ConfigServer;

/** Listeners registered through the static facade, as ForceUpdateManager and ShortcutProviderImpl do. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ConfigSuccessListenerTest {
    /**
     * Kept in a field so the After method can stop it even when the test fails.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void toldOnASuccessfulFetchAndNotAfterRemovingItself() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{\"greeting\":\"hello\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();

        // Like ForceUpdateManager: it removes itself on the first success. Another stays.
        AtomicInteger once = new AtomicInteger();
        AtomicInteger always = new AtomicInteger();
        OnlineConfigManager.addConfigSuccessListener(new ConfigSuccessListener() {
            @Override
            public void onConfigSuccess() {
                // Removing itself inside the callback must not stop delivery to the other listener
                // in the same round, as the other's count of 1 shows.
                OnlineConfigManager.removeConfigSuccessListener(this);
                once.incrementAndGet();
            }
        });
        OnlineConfigManager.addConfigSuccessListener(always::incrementAndGet);
        // Waiting on the listener registered second also covers the first, whose count is checked
        // straight after.
        OnlineConfigStartTest.idleUntil(() -> always.get() == 1);
        assertEquals(1, once.get());
        assertEquals(1, always.get());

        // A refetch (unchanged config) tells the one still registered.
        OnlineConfigManager.restartNewOnlineConfigForce();
        OnlineConfigStartTest.idleUntil(() -> always.get() == 2);
        assertEquals(2, always.get());
        assertEquals(1, once.get());
        assertEquals(2, server.getConfigRequests().size());
    }
}
