/*
 * Seeds the local services server with one word, marks the device's network as validated, and has
 * the engine check a text that holds the word in different case. The callback's first argument is
 * parsed as JSON and must show code 200, levelFlag true and the seeded lower-case word in
 * hitWords, so the match ignores case. A fresh server is started and stopped around each test.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.game.GameCallbackBridge;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Paths;

import server.ServicesServer;

/** Sensitive-word check from the engine: GameActHelper -> SensitiveWordFacade -> SensitiveWordChecker -> server. */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordCheckerTest {
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void engineTextCheckFindsTheServersWord() throws Exception {
        server.addWord("0", "cheat");
        // the device is on a validated network (Robolectric's default network is not validated)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A new capabilities object is built with the validated capability and then set on the
        // active network.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        Thread.sleep(1100); // past NetworkUtils' one-second cache of the network state
        // Cleared just before the call, so the wait below can only end on this check's callback.
        GameCallbackBridge.clearReceived();
        GameActHelper.checkThirdSensitiveInfoStatic(1, "free Cheat codes", "chat");
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("checkThirdSensitiveInfoCallback") != null);

        assertNotNull(GameCallbackBridge.getLast("checkThirdSensitiveInfoCallback"));
        JSONObject result = new JSONObject((String) GameCallbackBridge.getLast("checkThirdSensitiveInfoCallback").args.get(0));
        // The whole reply is the assert's message, so a wrong code shows what the server sent.
        assertEquals(result.toString(), "200", result.getString("code"));
        assertTrue(result.getJSONObject("data").getBoolean("levelFlag"));
        assertEquals("cheat", result.getJSONObject("data").getJSONArray("hitWords").getString(0));
    }
}
