/*
 * Starts a local config server before the app is created, waits for the fetch the app makes at
 * start, and then checks the value read, the stored copy, the server time and zone, the A/B
 * exposure report, the engine callback and a forced refetch that carries the hash the app holds.
 * Every wait goes through idleUntil, which drains the main looper and sleeps in real time so work
 * on other threads can finish. pushGamePage reaches the game page through the privacy dialog.
 * stopServer shuts the server after each test.
 */
package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.game.GameCallbackBridge;

import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import miteVio.GameActManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import park.car.parking.games.master.mania.StartAct;
import server.ConfigServer;

/** The online config as the app fetches it at start, stores it, reads it and tells the engine. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OnlineConfigStartTest {
    private ConfigServer server;

    /**
     * Runs at most 150 rounds of a main-looper idle plus a 40 ms real sleep, about 6 s in all, and
     * stops early once done is true. It returns quietly on timeout, so each caller asserts
     * afterwards. The sleep gives work on other threads time to post back to the main looper.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /**
     * Setting up StartAct with window focus brings up the privacy dialog. Clicking agree lets
     * start go on, and the wait ends once GameActManager holds a game template.
     */
    public static void pushGamePage() throws InterruptedException {
        Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);
        assertNotNull(GameActManager.getInstance().getGameTemplate());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fetchedAtStartStoredReadToldToTheEngineAndRefetchedWithTheSameHash() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        // The server answers with this file: zoneTime supplies the server time zone, and
        // abValueMap marks greeting as an A/B key, so reading it reports an exposure.
        Files.write(data, "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"greeting\":\"hello\"},\"abValueMap\":{\"greeting\":\"exp-greeting-1\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");

        // With lazy loading, the application and its start-time fetch are created only here, after
        // the server is already listening.
        RuntimeEnvironment.getApplication();
        idleUntil(() -> "hello".equals(OnlineConfig.getOnlineConfigParams("greeting")));
        assertEquals("hello", OnlineConfig.getOnlineConfigParams("greeting"));
        assertEquals(1, server.getConfigRequests().size());
        String stored = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "onlineJson2", "");
        // The stored copy under onlineSp2/onlineJson2 must exist but must not hold the value in
        // plain text, so either an empty store or a readable one fails.
        assertFalse(stored.isEmpty() || stored.contains("hello"));
        assertTrue(config.OnlineConfigManager.getDynamicServerTime() > 0);
        // Reading an A/B key reports its exposure once, however often it is read.
        idleUntil(() -> !server.getExposures().isEmpty());
        // The wait above ends once the first read's report has reached the server; this extra read
        // must add nothing to the list.
        OnlineConfig.getOnlineConfigParams("greeting");
        assertEquals(List.of("greeting"), server.getExposures());
        assertEquals("GMT+08:00", config.OnlineConfigManager.getExactServerTimeZone());

        // Held until the game's first scene, then handed to the engine: 2 = fetched and changed.
        assertTrue(GameCallbackBridge.getLast("onlineParamLoadStateCallBack") == null);
        // The callback is held until the first scene, so the game page must exist before
        // gameFirstSenceLoadEnd is called.
        pushGamePage();
        GameActHelper.gameFirstSenceLoadEnd();
        idleUntil(() -> GameCallbackBridge.getLast("onlineParamLoadStateCallBack") != null);
        assertEquals(2, GameCallbackBridge.getLast("onlineParamLoadStateCallBack").args.get(0));

        // A refetch sends the hash it holds; the server answers "same", values stay, the engine gets 1.
        GameCallbackBridge.clearReceived();
        // The callbacks were cleared just before this, so the wait below sees only this refetch's
        // answer.
        config.OnlineConfigManager.restartNewOnlineConfigForce();
        idleUntil(() -> GameCallbackBridge.getLast("onlineParamLoadStateCallBack") != null);
        List<JsonObject> requests = server.getConfigRequests();
        assertEquals(2, requests.size());
        // The second request's cache_code must equal the hash the manager holds, which is what
        // lets the server answer that nothing changed.
        assertEquals(config.OnlineConfigManager.getOnlineParamHashCode(), requests.get(1).get("cache_code").getAsString());
        assertEquals(1, GameCallbackBridge.getLast("onlineParamLoadStateCallBack").args.get(0));
        assertEquals("hello", OnlineConfig.getOnlineConfigParams("greeting"));
    }
}
