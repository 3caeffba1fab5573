/*
 * Checks that, with the online pending-order switch on and no order pending on the server, the fix
 * question and the refund question that follows both get answered with empty lists. The fix
 * question is asked first and its answer awaited, so the run's one pending query has already been
 * made when the refund question comes. Servers started here are stopped after the test even if an
 * assertion fails.
 */
package com.common.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import java.util.List;

import app.game.GameCallbackBridge;
import server.ConfigServer;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The pending query a run, asked for by the fix question: with no order pending, the game's later refund question is answered too. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayPendingRefundAfterFixTest {

    private ConfigServer config;
    private PayServer server;

    /**
     * Runs after each test even when it fails, stopping the pay server before the config server; a
     * field stays null if the test ended before starting it, hence the checks.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (config != null) {
            config.stop();
        }
    }

    @Test
    public void refundQuestionAfterTheFixQueryIsAnsweredWhenNoOrderIsPending() throws Exception {
        config = PayGame.pendingOrdersOn();
        server = PayGame.start();

        GameActHelper.getFixOrdersByPlatStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("getFixOrdersByPlatCallback") != null);
        // The callback's first argument is the order list; it is empty because the server was
        // started with nothing pending.
        assertTrue(((List<?>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0)).isEmpty());
        // Asked only after the fix answer arrived, so this question must be answered without a
        // fresh fix query of its own.
        GameActHelper.getRefundProductStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("onRefundProductCallback") != null);
        assertNotNull("the refund question is answered", GameCallbackBridge.getLast("onRefundProductCallback"));
        assertTrue(((List<?>) GameCallbackBridge.getLast("onRefundProductCallback").args.get(0)).isEmpty());
    }
}
