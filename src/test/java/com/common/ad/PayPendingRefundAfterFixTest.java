package com.common.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.util.List;

import app.analytics3.StatsRun;
import app.game.GameCallbackBridge;
import server.ConfigServer;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The pending query a run, asked for by the fix question: with no order pending, the game's later refund question is answered too. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayPendingRefundAfterFixTest {

    private ConfigServer config;
    private PayServer server;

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
        config = ConfigServer.start(StatsRun.configFile("{\"pay_pending_order\":\"1\"}"), Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        PayGame.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("pay_pending_order")));
        // as PayPendingOrderTest: the switch as a device has it stored from the last run
        java.lang.reflect.Field stored = com.common.pay.PayManagerCom.class.getDeclaredField("havePendingOrder");
        stored.setAccessible(true);
        stored.set(null, true);
        server = PayGame.start();

        GameActHelper.getFixOrdersByPlatStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("getFixOrdersByPlatCallback") != null);
        assertTrue(((List<?>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0)).isEmpty());
        GameActHelper.getRefundProductStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("onRefundProductCallback") != null);
        assertNotNull("the refund question is answered", GameCallbackBridge.getLast("onRefundProductCallback"));
        assertTrue(((List<?>) GameCallbackBridge.getLast("onRefundProductCallback").args.get(0)).isEmpty());
    }
}
