/*
 * Serves an online config that turns on LoginManager's forced-login switch, starts the game page,
 * and checks that a failed sign-in keeps the game behind a dialog. The config is written to a
 * temporary JSON file and served over TLS by ConfigServer; the test waits until OnlineConfig holds
 * the switch value and only then starts the page. Pressing the dialog's positive button retries,
 * and the failed retry must replace the first dialog with a new one.
 */
package com.common.common.login;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.bridge.GamePage;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginManagerTest {

    /** LoginManager's online switch name, its hidden bytes as they stand (the app's strings stay undecoded). */
    private static final String FORCE_LOGIN_KEY = new String(new byte[]{123, 125, 107, 64, 121, 112, 109, 124, 122, 64, 115, 112, 120, 118, 113});

    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void forcedLoginHoldsTheGameWithRetryWhileSignInFails() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        // Backslashes in the key are doubled so the key stays a valid JSON string literal.
        String json = "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"" + FORCE_LOGIN_KEY.replace("\\", "\\\\") + "\":\"1\"}}";
        Files.write(data, json.getBytes(StandardCharsets.UTF_8));
        // Served over TLS with the PKCS12 keystore under target/tls and its password.
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        // With LazyLoad.ON the application is created on first access, here, and from then on it
        // can fetch the online config from this server.
        RuntimeEnvironment.getApplication();
        GamePage.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams(FORCE_LOGIN_KEY)));
        GamePage.start();

        // the game is shown: the forced login runs, the sign-in (none here) fails, the dialog holds the game
        GameActHelper.gameFirstSenceLoadEnd();
        // The first AlertDialog to appear after the scene end is the forced-login prompt.
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // retry signs in again and, failing again, asks again
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A different latest dialog means the retry ran, failed again and raised a new prompt.
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != first);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        // The old dialog is dismissed, so only the newest prompt holds the game.
        assertTrue(second.isShowing() && !first.isShowing());
    }
}
