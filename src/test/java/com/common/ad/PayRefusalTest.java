package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPlayStore;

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
        PayGame.idleUntil(() -> false);
        assertNull(GameCallbackBridge.getLast("platSucceedCallback"));
        assertEquals("never verified", 0, server.getOrder(forged).payStatus);
        assertTrue("not consumed", TestPlayStore.isOwned(unsigned.getPurchaseToken()));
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
        assertEquals(30002, failed.args.get(1));
        assertTrue("not consumed", TestPlayStore.isOwned(purchase.getPurchaseToken()));
    }
}
