/*
 * Checks what the engine reads from the start on a first launch: the day count and launch count
 * are both 1, and a toast the engine asks for is shown with its text.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import app.onlineconfig.OnlineConfigStartTest;

/** What the engine asks of the start: launch days and count, and a toast shown for it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchInfoTest {

    @Test
    public void firstLaunchCountedAndAToastShownForTheEngine() throws Exception {
        RuntimeEnvironment.getApplication();
        OnlineConfigStartTest.pushGamePage();

        // The first launch day counts as day 1, not 0.
        assertEquals(1, GameActHelper.getDaysByFirstLaunch());
        assertEquals(1, LauncherDayTracker.getInstance().getUserLauncherCount());

        GameActHelper.showToast("saved");
        // The toast is not posted at once, so the test idles until Robolectric records one before
        // reading its text.
        OnlineConfigStartTest.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
