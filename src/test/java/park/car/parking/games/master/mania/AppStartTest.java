/*
 * Follows the start step by step. The marker is created before the application is first requested,
 * the launch tasks' order is read from the dispatcher log, then StartAct is built and focused, the
 * privacy dialog is agreed and the test waits for the game page. tasksRun and idleUntil are
 * package-visible, and LauncherRecreateTest reuses idleUntil.
 */
package park.car.parking.games.master.mania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import miteVio.GameActManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as Android runs it: GameApp from the manifest, the launcher StartAct, its first
 * focus, the privacy agreement, and the game page pushed into the launcher. The app's own
 * test-model marker file switches its log on, so the dispatcher's lines show what ran.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {

    /**
     * Takes each "Run task【" line of the "TaskerDispatcher" tag, in log order, and keeps the text
     * up to the first '】': "Run task【EnterGameTask】…" gives "EnterGameTask". A matching line with
     * no '】' makes substring throw.
     */
    static List<String> tasksRun() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskerDispatcher")) {
            if (item.msg.startsWith("Run task【")) {
                names.add(item.msg.substring("Run task【".length(), item.msg.indexOf('】')));
            }
        }
        return names;
    }

    /**
     * The condition is checked before each round, so it returns at once when already true.
     * Otherwise it idles the main looper and sleeps 50 ms, for at most 200 rounds (about 10 s). It
     * returns without failing when time runs out, so callers assert afterwards.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void appStartsFromTheManifestAndPushesTheGamePage() throws Exception {
        // With LazyLoad.ON, GameApp is only created by the getApplication call below, so the
        // marker must exist first for the launch tasks to be logged.
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        List<String> launch = tasksRun();
        // Reads the log written while GameApp was created, before any activity exists.
        assertEquals("AppStartTask", launch.get(0));
        // A missing AppLaunchTask (-1) would pass this check; a missing StatisticInitTask fails
        // it.
        assertTrue(launch.indexOf("AppLaunchTask") < launch.indexOf("StatisticInitTask"));

        // setup runs create, start and resume; the focus change is what starts the privacy dialog,
        // so without it the idle below times out.
        ActivityController<StartAct> controller = Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        // The launcher registers itself as the start template while it is created.
        assertSame(controller.get(), GameActManager.getInstance().getStartTemplate());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        // Clicking agree only posts work, so the looper is idled until the game page is set.
        idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);

        assertNotNull(GameActManager.getInstance().getGameTemplate());
        assertTrue(tasksRun().contains("EnterGameTask"));
        // The welcome view is gone because the launcher's content was replaced by the game page's
        // frame.
        assertNull("the game page's frame, not the welcome layout, is shown", controller.get().findViewById(R.id.welcome));
        // a receiver registered through the launcher is not open to other apps
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        controller.get().registerReceiver(receiver, new IntentFilter("test.ACTION"));
        // Stays -1 when the receiver is not found among the registrations, so the assertion then
        // fails.
        int flags = -1;
        // Receivers are matched by identity, because the app may have registered others during the
        // start.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver) {
                flags = registered.flags;
            }
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags);
        // Only printed for reading the run; nothing here is asserted.
        System.out.println("Activity shown: " + controller.get().getClass().getName()
                + "\nGame page pushed: " + GameActManager.getInstance().getGameTemplate().getClass().getName()
                + "\nTasks run, in order: " + tasksRun());
    }
}
