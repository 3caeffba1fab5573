/*
 * Buys gems and checks the order counts as unfinished in every bridge query until the game reports
 * delivery. Before the purchase no gems order is unfinished; after platSucceedCallback the
 * failed-orders query lists it with the server's order sign and store order number, and the id
 * queries name it. Confirming delivery through buySuccessCallBackFormUserStatic sets the server's
 * shipStatus to 10, after which every list is empty.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestPlayStore;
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

/** A paid order the game has not delivered is listed as unfinished until the game confirms it, which ships it on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayUnfinishedOrderTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidOrderStaysUnfinishedUntilTheGameConfirmsDelivery() throws Exception {
        server = PayGame.start();
        assertFalse(GameActHelper.hasUnFinishOrderStatic("gems"));
        String orderNo = PayGame.order(server, "gems");
        TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        assertNotNull(String.valueOf(GameCallbackBridge.getReceived()), GameCallbackBridge.getLast("platSucceedCallback"));

        // The answer comes through a callback, so the test idles until it arrives; its first
        // argument is a list of maps, one per unfinished order.
        GameActHelper.getFailedOrdersByPlatStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("getFailedOrdersByPlatCallback") != null);
        List<Map<String, String>> unfinished = (List<Map<String, String>>) GameCallbackBridge.getLast("getFailedOrdersByPlatCallback").args.get(0);
        assertEquals(1, unfinished.size());
        assertEquals(orderNo, unfinished.get(0).get("orderNo"));
        // Status 1 here, and from getServerStatusStatic below, is the paid state: paid in the
        // store, delivery not yet confirmed by the game.
        assertEquals("1", unfinished.get(0).get("platStatus"));
        assertEquals(server.getOrder(orderNo).orderSign, unfinished.get(0).get("orderSign"));
        assertEquals(server.getOrder(orderNo).thirdOrderNo, unfinished.get(0).get("platOrderNo"));
        // Entries start with orderNo:productId:status, so an order A1 for gems begins "A1:gems:1";
        // startsWith allows anything after that first entry.
        assertTrue(GameActHelper.getAllUnFinishOrderIDStatic().startsWith(orderNo + ":gems:1"));
        assertTrue(GameActHelper.hasUnFinishOrderStatic("gems"));
        // With a single unfinished order the failed-order string is just its order number, with no
        // separator.
        assertEquals(orderNo, GameActHelper.getAllFailedOrderIDStatic());
        assertEquals("paid", 1, GameActHelper.getServerStatusStatic(orderNo));

        GameActHelper.buySuccessCallBackFormUserStatic(orderNo);
        // Confirmation reaches the server asynchronously, so the test idles until shipStatus reads
        // 10 before checking the local lists.
        PayGame.idleUntil(() -> server.getOrder(orderNo).shipStatus == 10);
        assertEquals("shipped on the server", 10, server.getOrder(orderNo).shipStatus);
        assertFalse(GameActHelper.hasUnFinishOrderStatic("gems"));
        assertEquals("", GameActHelper.getAllUnFinishOrderIDStatic());
        assertEquals("", GameActHelper.getAllFailedOrderIDStatic());
    }
}
