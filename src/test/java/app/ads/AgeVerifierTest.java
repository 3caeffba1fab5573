/*
 * Serves an online config with age_control "1", waits until the app holds that value, then starts
 * the game page and answers the age dialog it shows with the below button. The answer is checked
 * in three places: the stored age value, the two age-restriction checks, and the privacy state
 * LineInitManager reports.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import ads.adapter.LineInitManager;
import app.bridge.GamePage;
import com.common.common.OnlineConfig;
import com.common.force.update.R;
import com.five_corp.ad.NeedChildDirectedTreatment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import server.ConfigServer;
import update.dialog.AgeDialog;

/** The ads' age gate (age_control "1"): the ad start on the game page asks the age; under 13 makes the ad SDKs child-directed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AgeVerifierTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void askedByTheAdStartAndUnder13IsChildDirected() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{\"age_control\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        // Under lazy loading, this call creates the application, so the app is running before the
        // wait below polls for the config value.
        RuntimeEnvironment.getApplication();
        GamePage.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("age_control")));

        // The page starts only after age_control is present, so the ad start on this page already
        // sees the gate switched on.
        GamePage.start();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgeDialog);
        Dialog age = ShadowDialog.getLatestDialog();
        assertTrue(age instanceof AgeDialog && age.isShowing());
        age.findViewById(R.id.age_btn_below).performClick();

        // Choosing below stores the value "2"; the assertions expect that value to be both
        // returnable and age-restricted.
        assertEquals("2", AgeVerifier.getAgeValue());
        assertTrue(AgeVerifier.canReturnAge() && AgeVerifier.isAgeRestrictedUser());
        assertEquals(NeedChildDirectedTreatment.TRUE, LineInitManager.getInstance().getPrivacyStates());
    }
}
