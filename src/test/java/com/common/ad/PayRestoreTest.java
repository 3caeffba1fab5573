/*
 * Buys the vip subscription through the fake store, waits for success, then asks the engine to
 * restore purchases. The restore callback's first argument is a list of maps, one per restored
 * purchase, with productId and orderNo keys; it must hold exactly the vip purchase and the order
 * the test created. Per-product restore answers and the store's ownership are checked last.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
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

/** A bought subscription is acknowledged (kept owned) and the engine's restore finds it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayRestoreTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void restoreListsTheOwnedSubscription() throws Exception {
        server = PayGame.start();
        String orderNo = PayGame.order(server, "vip");
        Purchase purchase = TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        // The received callbacks are the assertion message, so a failure shows what arrived
        // instead.
        assertNotNull(String.valueOf(GameCallbackBridge.getReceived()), GameCallbackBridge.getLast("platSucceedCallback"));

        GameActHelper.startRestoreStatic();
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("startRestoreStaticCallback") != null);
        @SuppressWarnings("unchecked")
        List<Map<String, String>> restored = (List<Map<String, String>>) GameCallbackBridge.getLast("startRestoreStaticCallback").args.get(0);
        assertEquals(1, restored.size());
        assertEquals("vip", restored.get(0).get("productId"));
        assertEquals(orderNo, restored.get(0).get("orderNo"));
        // restoreProductStatic gives back the product id when that product was restored and an
        // empty string otherwise, as for gems, which was never bought.
        assertEquals("vip", GameActHelper.restoreProductStatic("vip"));
        assertEquals("", GameActHelper.restoreProductStatic("gems"));
        // isOwned on the token tells acknowledgement apart from consumption, which would have
        // removed the purchase from the store.
        assertTrue("acknowledged, still owned", TestPlayStore.isOwned(purchase.getPurchaseToken()));
    }
}
