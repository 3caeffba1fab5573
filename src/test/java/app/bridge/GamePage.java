package app.bridge;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import miteVio.GameActManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import park.car.parking.games.master.mania.StartAct;

/** The app's start up to the game page, as AppStartTest runs it: the launcher, privacy agreed, GameAct pushed. */
public final class GamePage {

    private GamePage() {
    }

    /** The tasks the dispatcher ran so far, in order (its log is on while the app's test-model marker exists). */
    public static List<String> tasksRun() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskerDispatcher")) {
            if (item.msg.startsWith("Run task【")) {
                names.add(item.msg.substring("Run task【".length(), item.msg.indexOf('】')));
            }
        }
        return names;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the launcher, agrees to the privacy dialog and waits for the game page; returns the host activity. */
    public static Activity start() throws InterruptedException {
        Activity act = Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true).get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);
        assertNotNull(GameActManager.getInstance().getGameTemplate());
        return act;
    }
}
