/*
 * Checks that on a first launch NDUserInfoAgent posts the user info to the local StatsServer. The
 * post must carry the package name under properties._pkg and a _trigger_type of 1.
 */
package app.analytics3;

import static app.analytics3.StatsRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import server.StatsServer;

/** The user info of a first launch, posted by NDUserInfoAgent to .../UserStatServ/reportV2. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NDUserInfoTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before the application is created, because the launch's post goes out
        // as part of that creation.
        server = StatsServer.start(StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstLaunchPostsTheUserInfo() throws Exception {
        // Reading the package name also creates the lazy application, which starts the user info
        // post.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();

        // The wait is StatsRun's bounded one of about 10 seconds, so a post that never arrives
        // fails here instead of hanging.
        assertTrue(idleUntil(() -> !server.getUserInfos().isEmpty()));
        JsonObject info = server.getUserInfos().get(0);
        assertEquals(pkg, info.getAsJsonObject("properties").get("_pkg").getAsString());
        // A first launch is expected to report trigger type 1.
        assertEquals(1, info.get("_trigger_type").getAsInt());
    }
}
