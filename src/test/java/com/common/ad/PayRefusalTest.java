/*
 * Runs three purchase attempts against the test pay server and fake store and checks that none
 * grants anything. First a purchase signed with a key pair from PayGame.newKeys() rather than
 * STORE_KEYS; then a correctly signed purchase whose server order names another product; then a
 * second order for an already owned subscription, which can only bring the first purchase's token.
 * The store is reset after the first case, so gems must be registered again before the second.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPlayStore;
import com.common.game.GameActHelper;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The purchase checks stay in force: a bad signature and an order the server does not verify grant nothing. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayRefusalTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void badSignatureAndUnverifiedOrderAreRefused() throws Exception {
        server = PayGame.start();

        String forged = PayGame.order(server, "gems");
        Purchase unsigned = TestPlayStore.pay(PayGame.newKeys().getPrivate());
        // The condition is never true, so this waits out the helper's whole idle period, giving
        // the refused purchase every chance to raise a callback before the null check.
        PayGame.idleUntil(() -> false);
        assertNull(GameCallbackBridge.getLast("platSucceedCallback"));
        // payStatus 0 means the server never verified the order, against 20 after a verified
        // purchase in PayVerifyRetryTest.
        assertEquals("never verified", 0, server.getOrder(forged).payStatus);
        assertTrue("not consumed", TestPlayStore.isOwned(unsigned.getPurchaseToken()));
        // Reset drops the owned unsigned purchase and the products; gems comes back as an in-app
        // product priced 990000 micros, shown as "$0.99", with no subscription period.
        TestPlayStore.reset();
        TestPlayStore.putProduct("gems", BillingClient.ProductType.INAPP, "Gems", "100 gems", 990000L, "$0.99", "USD", null);

        String orderNo = PayGame.order(server, "gems");
        server.getOrder(orderNo).prodId = "coins"; // the server holds this order for another product
        Purchase purchase = TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        assertNull(GameCallbackBridge.getLast("platSucceedCallback"));
        GameCallbackBridge.Call failed = GameCallbackBridge.getLast("payFailedCallback");
        assertNotNull(failed);
        assertEquals(orderNo, failed.args.get(0));
        // payFailedCallback carries the order number first and a numeric code second; this product
        // mismatch must report 30002.
        assertEquals(30002, failed.args.get(1));
        // A refused purchase is left unconsumed, so the player still owns it in the store.
        assertTrue("not consumed", TestPlayStore.isOwned(purchase.getPurchaseToken()));

        // the owned subscription asked for again: its new order comes with the first order's purchase token
        TestPlayStore.putProduct("vip", BillingClient.ProductType.SUBS, "VIP", "No ads", 4990000L, "$4.99", "USD", "P1M");
        String first = PayGame.order(server, "vip");
        Purchase vip = TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        assertEquals(first, GameCallbackBridge.getLast("platSucceedCallback").args.get(0));
        Thread.sleep(1000);
        // Dropping the first order's callbacks makes every getLast below see only the second
        // order.
        GameCallbackBridge.clearReceived();
        // Orders vip again through the engine bridge with an empty JSON payload;
        // startNewOrderCallback then names the new order.
        GameActHelper.newOrderInfoByGameStatic("vip", "{}");
        PayGame.awaitResult();
        String second = (String) GameCallbackBridge.getLast("startNewOrderCallback").args.get(0);
        assertNull("a purchase token verifies one order only", GameCallbackBridge.getLast("platSucceedCallback"));
        assertEquals(second, GameCallbackBridge.getLast("payFailedCallback").args.get(0));
        // The token stays on the first order only and the second order records none, matching its
        // failure.
        assertEquals(vip.getPurchaseToken(), server.getOrder(first).token);
        assertEquals("", server.getOrder(second).token);
    }
}
