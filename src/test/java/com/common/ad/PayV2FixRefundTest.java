package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import java.util.List;
import java.util.Map;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * With the build's v2 protocol (config.FeatureFlags.useV3Api off) the game gets the server's fix orders and refunded
 * orders from their own queries, once a run each, and its fix and refund results go back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayV2FixRefundTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fixAndRefundOrdersAreQueriedOnceAndReportedBack() throws Exception {
        config.FeatureFlags.useV3Api = false; // read once, when the pay client is made at the app's start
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
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("onRefundProductCallback") != null);
        List<Map<String, String>> refund = (List<Map<String, String>>) GameCallbackBridge.getLast("onRefundProductCallback").args.get(0);
        assertEquals(1, refund.size());
        assertEquals(refunded, refund.get(0).get("orderNo"));
        int asked = server.getRequests().size();
        GameActHelper.getFixOrdersByPlatStatic();
        assertTrue("one fix query a run", ((List<?>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0)).isEmpty());
        assertEquals(asked, server.getRequests().size());

        GameActHelper.fixOrderResultByPlatStatic(fixed, "1", "");
        GameActHelper.refundProductFinishStatic(refunded);
        PayGame.idleUntil(() -> server.getOrder(fixed).fixAction == null && server.getOrder(refunded).shipStatus == 12);
        assertNull(server.getOrder(fixed).fixAction);
        assertEquals(12, server.getOrder(refunded).shipStatus);
    }
}
