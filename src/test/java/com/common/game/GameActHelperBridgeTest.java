/*
 * Checks the engine bridge's device, clipboard, settings and exit calls against one game page
 * shared by all test methods. The page is started on first use and kept in a static field; methods
 * run in name order, so the exit test, named with a leading z, runs last, since it finishes the
 * page the others depend on.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Engine bridge groups answering the engine: device info, clipboard, settings, exit; one start for all. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameActHelperBridgeTest {
    /**
     * Shared by every test method; set by the first page() call and never reset.
     */
    private static Activity act;

    private static Activity page() throws Exception {
        if (act == null) {
            act = GamePage.start();
        }
        return act;
    }

    @Test
    public void deviceInfoDescribesTheScreenAndSystem() throws Exception {
        page();
        JSONObject info = new JSONObject(GameActHelper.getDeviceInfo());
        // version is the SDK level as a number string, not the release name.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.getString("version"));
        assertTrue(info.getInt("pixelWidth") > 0 && info.getInt("pixelHeight") > 0);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), GameActHelper.getPackageName());
    }

    @Test
    public void clipboardKeepsWhatTheGameCopies() throws Exception {
        page();
        GameActHelper.copyMsgToClipboard("level 7 code");
        // The copy lands asynchronously, so the test idles until the clipboard reads non-empty
        // before comparing.
        GamePage.idleUntil(() -> !GameActHelper.getClipboardMsg(act).isEmpty());
        assertEquals("level 7 code", GameActHelper.getClipboardMsg(act));
    }

    @Test
    public void appSettingOpensTheAppDetailsPage() throws Exception {
        page();
        GameActHelper.jumpToAppSetting();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The intent data is a package URI whose scheme-specific part is the bare package name.
        assertEquals(act.getPackageName(), intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void zExitShowsTheExitDialogAndExitGameFinishesThePage() throws Exception {
        page();
        // Remembering the latest dialog before the call lets the test tell the exit dialog from
        // any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        GameActHelper.showExitDialog();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        GameActHelper.gameExitGame();
        // Finishing happens after posted work runs, so the test idles until isFinishing turns
        // true.
        GamePage.idleUntil(act::isFinishing);
        assertTrue(act.isFinishing());
    }
}
