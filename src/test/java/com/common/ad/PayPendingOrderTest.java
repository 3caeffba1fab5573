package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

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

/**
 * With the online pending-order switch on, the game gets the server's fix (deliver again) and refund orders from one
 * pending query a run, and its fix and refund results are shipped back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayPendingOrderTest {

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
    @SuppressWarnings("unchecked")
    public void fixAndRefundOrdersComeFromOnePendingQueryAndAreReportedBack() throws Exception {
        config = ConfigServer.start(StatsRun.configFile("{\"pay_pending_order\":\"1\"}"), Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        PayGame.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("pay_pending_order")));
        assertEquals("1", OnlineConfig.getOnlineConfigParams("pay_pending_order"));
        // PayManagerCom reads the switch once, when the application loads it: a device has it from the last run's
        // stored online config. This JVM's application was made before the config arrived, so it is set as stored.
        java.lang.reflect.Field stored = com.common.pay.PayManagerCom.class.getDeclaredField("havePendingOrder");
        stored.setAccessible(true);
        stored.set(null, "1".equals(OnlineConfig.getOnlineConfigParams("pay_pending_order")));
        server = PayGame.start();
        String fixed = PayGame.buyAndDeliver(server);
        String refunded = PayGame.buyAndDeliver(server);
        server.requestFix(fixed, "resend");
        server.refund(refunded);

        GameCallbackBridge.clearReceived();
        GameActHelper.getFixOrdersByPlatStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("getFixOrdersByPlatCallback") != null);
        List<Map<String, String>> fix = (List<Map<String, String>>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0);
        assertEquals(1, fix.size());
        assertEquals(fixed, fix.get(0).get("orderNo"));
        assertEquals("gems", fix.get(0).get("prodId"));
        GameActHelper.getRefundProductStatic();
        List<Map<String, String>> refund = (List<Map<String, String>>) GameCallbackBridge.getLast("onRefundProductCallback").args.get(0);
        assertEquals(1, refund.size());
        assertEquals(refunded, refund.get(0).get("orderNo"));
        int asked = server.getRequests().size();
        GameActHelper.getFixOrdersByPlatStatic();
        assertTrue("one query a run", ((List<?>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0)).isEmpty());
        assertEquals(asked, server.getRequests().size());

        GameActHelper.fixOrderResultByPlatStatic(fixed, "1", "");
        GameActHelper.refundProductFinishStatic(refunded);
        PayGame.idleUntil(() -> server.getOrder(fixed).fixAction == null && server.getOrder(refunded).shipStatus == 12);
        assertNull(server.getOrder(fixed).fixAction);
        assertEquals(12, server.getOrder(refunded).shipStatus);
    }
}
