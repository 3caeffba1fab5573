/*
 * Queries the vip subscription state through the engine bridge before and after buying it, then
 * asks the engine to open its management page. subscriptionState clears earlier callbacks, asks,
 * waits for the answer and checks that product id and key come back unchanged; the test reads the
 * status code from the third argument and the store order id from the fourth. The page is picked
 * out of the activities the app started.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPlayStore;
import com.common.game.GameActHelper;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The engine asks the subscription's state from the store (not owned, then owned with its store order) and opens its management page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PaySubscriptionTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Clearing first makes getLast return this query's answer and not an earlier one; the key
     * passed in must come back as the second argument.
     */
    private static GameCallbackBridge.Call subscriptionState() throws InterruptedException {
        GameCallbackBridge.clearReceived();
        GameActHelper.getSubscriptionResultStatic("vip", "vip-key");
        PayGame.idleUntil(() -> GameCallbackBridge.getLast("getSubscriptionResultCallBack") != null);
        GameCallbackBridge.Call call = GameCallbackBridge.getLast("getSubscriptionResultCallBack");
        assertNotNull(call);
        assertEquals("vip", call.args.get(0));
        assertEquals("vip-key", call.args.get(1));
        return call;
    }

    @Test
    public void subscriptionStateFollowsTheStoreAndItsPageOpens() throws Exception {
        server = PayGame.start();
        GameCallbackBridge.Call none = subscriptionState();
        // Status 1 with an empty order id means not subscribed; after the purchase it must become
        // 0 with the store purchase's order id.
        assertEquals("not subscribed", 1, none.args.get(2));
        assertEquals("", none.args.get(3));

        PayGame.order(server, "vip");
        Purchase purchase = TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        GameCallbackBridge.Call owned = subscriptionState();
        assertEquals("subscribed", 0, owned.args.get(2));
        assertEquals(purchase.getOrderId(), owned.args.get(3));

        GameActHelper.manageSubscriptionStatic("vip");
        Intent page = null;
        // Drains every started activity and keeps the last ACTION_VIEW one, so other intents
        // started along the way do not hide the page.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                page = i;
            }
        }
        assertNotNull(page);
        // The page's URI carries the product id as sku and this app's own package name as package.
        assertEquals("vip", page.getData().getQueryParameter("sku"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), page.getData().getQueryParameter("package"));
    }
}
