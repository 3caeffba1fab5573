/*
 * Makes one paid order through PayGame, then watches the log for each provider's drop message
 * under its own tag. dropped compares whole log lines, so the check depends on the text "not
 * initialised, dropped " followed by the event name.
 */
package com.common.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.android.billingclient.api.TestPlayStore;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * A paid order's statistics (PayStatisticUtil.onSucceedEvent) reach the attribution providers: GravityEngineBridge
 * and ApplogManager hand the purchase to their providers, which drop it because the app has no app key (constant
 * UMENG_APPKEY) to start the SDKs with.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayAttributionTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean dropped(String tag, String event) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals("not initialised, dropped " + event));
    }

    @Test
    public void aPaidOrderReachesGravityEngineAndAppLog() throws Exception {
        // mkdirs and createNewFile both return false when their target already exists, so this
        // assertion needs storage without APP_TOOLS at the start of the run.
        File tools = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS");
        assertTrue(tools.mkdirs() && new File(tools, "_CommonTestModel").createNewFile());
        server = PayGame.start();
        PayGame.order(server, "gems");
        TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        assertNotNull(GameCallbackBridge.getLast("platSucceedCallback"));

        // PayGame.idleUntil gives up without failing after 100 passes of about 50 ms each, so the
        // two assertions below are what report a missing drop.
        PayGame.idleUntil(() -> dropped("COM-GravityEngine", "pay") && dropped("COM-ApplogProvider", "purchase"));
        assertTrue(dropped("COM-GravityEngine", "pay"));
        assertTrue(dropped("COM-ApplogProvider", "purchase"));
    }
}
