package com.common.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.game.GameCallbackBridge;
import miteVio.GameActManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import park.car.parking.games.master.mania.StartAct;

/**
 * The start as AppStartTest runs it (test classes use @LazyApplication(LazyLoad.ON)): the log marker, GameApp,
 * the launcher StartAct focused, the privacy dialog agreed, the game page pushed and its first focus run.
 */
public final class GamePage {
    private GamePage() {
    }

    public static StartAct start() throws Exception {
        return start(null);
    }

    /** The start with the launcher opened by the given intent (a deep link, a push), or the plain launch for null. */
    public static StartAct start(Intent intent) throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());
        RuntimeEnvironment.getApplication();
        StartAct act = (intent == null ? Robolectric.buildActivity(StartAct.class)
                : Robolectric.buildActivity(StartAct.class, intent)).setup().windowFocusChanged(true).get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        idleUntil(() -> GameActManager.getInstance().getCurrentTemplate() != null);
        return act;
    }

    /** Idles the main looper until done, at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Makes the engine's call and waits for the named callback to reach the engine; its arguments. */
    public static List<Object> answer(String name, Runnable call) throws InterruptedException {
        GameCallbackBridge.clearReceived();
        call.run();
        idleUntil(() -> GameCallbackBridge.getLast(name) != null);
        assertNotNull(name, GameCallbackBridge.getLast(name));
        return GameCallbackBridge.getLast(name).args;
    }

    public static List<String> tasksRun() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskerDispatcher")) {
            if (item.msg.startsWith("Run task【")) {
                names.add(item.msg.substring("Run task【".length(), item.msg.indexOf('】')));
            }
        }
        return names;
    }
}
