/*
 * Serves age_control 2 from a local config server and waits until the app holds that value. It
 * then opens the game page, where the age dialog must show with the age value at 4 and
 * AdsAgreeGpTask not yet run. Clicking the above button must store 1 and let the task chain reach
 * AdsAgreeGpTask. The marker file is made before the application is created.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import com.common.force.update.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.bridge.AgeFacade;
import app.bridge.GamePage;
import com.common.common.OnlineConfig;
import server.ConfigServer;
import update.dialog.AgeDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AgeDialogProviderTest {

    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void ageGateOnTheGamePageStoresTheAnswer() throws Exception {
        // the app's test-model marker switches its log on, which shows the tasks that ran
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        // mkdirs is false when the folder already exists and createNewFile is false when the file
        // does, so the assert fails if either is left over.
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"age_control\":\"2\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        // Waits for the value itself rather than any fetch, so the gate sees age_control 2 when
        // the page opens.
        GamePage.idleUntil(() -> "2".equals(OnlineConfig.getOnlineConfigParams("age_control")));

        GamePage.start();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgeDialog);
        Dialog age = ShadowDialog.getLatestDialog();
        assertTrue(age instanceof AgeDialog && age.isShowing());
        assertEquals("4", AgeFacade.getAgeValue());
        // Before the answer, the chain must still be short of AdsAgreeGpTask.
        assertFalse(GamePage.tasksRun().contains("AdsAgreeGpTask"));

        // the answer is kept and the game page's task chain, held by the gate, goes on
        age.findViewById(R.id.age_btn_above).performClick();
        assertEquals("1", AgeFacade.getAgeValue());
        // The chain goes on from the click, possibly on later looper turns, so the test waits for
        // it before asserting.
        GamePage.idleUntil(() -> GamePage.tasksRun().contains("AdsAgreeGpTask"));
        assertTrue(GamePage.tasksRun().contains("AdsAgreeGpTask"));
    }
}
