/*
 * Checks more engine bridge calls on one shared game page: opening links and the store, reading
 * the notification switch, unzipping a file with an engine callback, and toggling video ads.
 * page() starts the page once and, before each test, drains the activities already started and
 * clears recorded callbacks, so each test sees only what it caused. Methods run in name order, and
 * the link test, prefixed with a, reads started activities and runs first.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.game.GameCallbackBridge;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Engine bridge groups: links, notifications, files, ads; one start for all. Robolectric records started
 * activities per test method, so the test that reads them runs first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameBridgeGroupsTest {
    /**
     * Shared by every test method; set by the first page() call and never reset.
     */
    private static Activity act;

    private static ShadowApplication page() throws Exception {
        if (act == null) {
            act = GamePage.start();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Emptying the started-activity queue keeps the page's own start intent from being read as
        // the link intent.
        while (app.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        // Clearing recorded callbacks makes getLast return only the current test's callbacks.
        GameCallbackBridge.clearReceived();
        return app;
    }

    @Test
    public void aLinksOpenThePageAndTheStore() throws Exception {
        ShadowApplication app = page();
        GameActHelper.openUrl("https://example.com/news");
        Intent web = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/news", web.getDataString());

        GameActHelper.gotoAppStore("com.other.game");
        // The store link is a market URI built from the given package id, not from this app's
        // package.
        assertEquals("market://details?id=com.other.game", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationStateFollowsTheSystemSwitch() throws Exception {
        page();
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow switch is flipped both ways, so the bridge has to follow the system state
        // each time it is asked.
        shadowOf(nm).setNotificationsEnabled(false);
        assertFalse(GameActHelper.gameGetNotificationOpenState());
        shadowOf(nm).setNotificationsEnabled(true);
        assertTrue(GameActHelper.gameGetNotificationOpenState());
    }

    @Test
    public void filesUnzipAndTheEngineHearsWhere() throws Exception {
        page();
        // Builds a zip with one entry, level/1.json, in a temporary directory and unzips it into
        // that same directory.
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("level/1.json"));
            out.write("{\"stars\":3}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // m1 is a tag the callback must echo back as its third argument.
        GameActHelper.unZipPathToPath(zip.getPath(), dir.getPath(), "m1");
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("unZipPathToPathCallback") != null);
        GameCallbackBridge.Call call = GameCallbackBridge.getLast("unZipPathToPathCallback");
        // First argument 1 marks success; the second is the output directory, checked by finding
        // the entry's path under it.
        assertEquals(1, call.args.get(0));
        assertEquals("m1", call.args.get(2));
        assertTrue(GameActHelper.fileExists(call.args.get(1) + "/level/1.json"));
    }

    @Test
    public void videoStatusFollowsRemoveVideoAds() throws Exception {
        page();
        // allowed, nothing loaded (no ad config is served)
        assertEquals(1, GameActHelper.getVideoStatus());
        // Removing video ads drops the status from 1, allowed with nothing loaded, to 0; restoring
        // them brings back 1.
        GameActHelper.setRemoveVideoAdsStatic();
        assertEquals(0, GameActHelper.getVideoStatus());
        // While video ads are removed, the play request is refused and returns false.
        assertFalse(GameActHelper.playVideoStatic(false, "revive"));
        GameActHelper.setRestoreVideoAdsStatic();
        assertEquals(1, GameActHelper.getVideoStatus());
    }
}
