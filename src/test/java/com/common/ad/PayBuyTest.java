/*
 * Runs one purchase of the gems product. PayGame starts the game and the pay server and opens an
 * order, and TestPlayStore completes the purchase signed with the test's private key. The test
 * then checks the engine's success callback, the server's order record, and that the store no
 * longer owns the purchase.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** The engine buys a consumable: server order, store purchase, signature, server verify, consume, result to the engine. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayBuyTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void buyIsVerifiedOnTheServerConsumedAndReportedToTheGame() throws Exception {
        server = PayGame.start();
        String orderNo = PayGame.order(server, "gems");
        Purchase purchase = TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();

        GameCallbackBridge.Call ok = GameCallbackBridge.getLast("platSucceedCallback");
        // The message prints every callback the engine received, so a missing success shows what
        // came instead.
        assertNotNull(String.valueOf(GameCallbackBridge.getReceived()), ok);
        assertEquals(orderNo, ok.args.get(0));
        assertTrue(String.valueOf(ok.args.get(1)).contains("gems"));
        assertEquals(20, server.getOrder(orderNo).payStatus);
        // The server's order holds the token the store issued, which ties the verified order to
        // this purchase.
        assertEquals(purchase.getPurchaseToken(), server.getOrder(orderNo).token);
        PayGame.idleUntil(() -> !TestPlayStore.isOwned(purchase.getPurchaseToken()));
        assertFalse("consumed at the store", TestPlayStore.isOwned(purchase.getPurchaseToken()));
    }
}
