/*
 * Runs the app under a German locale with the stats and config servers started first. It waits for
 * report_af_event_state "1", then opens StartAct and gives it focus so a dialog appears. The main
 * looper is advanced four minutes before agree is pressed. The test then waits for day_1_start
 * twice: in Firebase's logged events, and as a failed send_event af_callback on the stats server,
 * matched by AppsFlyerManagerTest's helper.
 */
package app.analytics2;

import static app.analytics2.AppsFlyerManagerTest.afCallback;
import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics3.NDStatisticHelper;
import app.analytics3.StatsRun;

import com.common.common.OnlineConfig;
import com.common.common.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import park.car.parking.games.master.mania.StartAct;
import server.ConfigServer;
import server.StatsServer;

/**
 * AppsFlyer on a device in the EEA (de-DE) with the app in China (AppLocation 0): its reports wait for the consent,
 * or end by themselves after four minutes; then the game page's next-day event goes out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "de-rDE")
public class AppsFlyerDelayedStartTest {
    private StatsServer server;
    private ConfigServer config;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
        // Serves report_af_event_state "1", the value the first wait in the test polls for.
        config = ConfigServer.start(StatsRun.configFile("{\"report_af_event_state\":\"1\"}"), StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        config.stop();
        server.stop();
    }

    @Test
    public void theDayStartGoesOutWhenTheDelayEndsBeforeTheConsent() throws Exception {
        RuntimeEnvironment.getApplication();
        assertTrue(idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("report_af_event_state"))));
        // the user reads the privacy terms for four minutes before agreeing
        Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        // Advancing the main looper's clock runs every task posted with a delay of up to four
        // minutes, all before the agree click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_btn_agree).performClick();

        assertTrue(idleUntil(() -> FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .getLoggedEvents().toString().contains("day_1_start")));
        assertTrue(idleUntil(() -> {
            // The flush repeats on each poll, so queued reports reach the stats server before the
            // af_callback check.
            NDStatisticHelper.flushEvents();
            return afCallback(server, "send_event", "name", "day_1_start");
        }));
    }
}
