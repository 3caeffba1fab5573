/*
 * Runs a completed purchase and a cancelled one against local pay and stats servers. It flushes
 * the statistic queue until the events arrive, then counts them by name. purchaseActions collects
 * the action of every in_app_purchase event into a set, so it shows which steps were reported, not
 * how often.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestPlayStore;
import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import app.analytics3.NDStatisticHelper;
import app.analytics3.StatsRun;
import app.game.GameCallbackBridge;
import server.PayServer;
import server.StatsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A shown, bought and delivered product and a cancelled purchase reach the event server as pay events. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayEventsTest {

    private StatsServer stats;
    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (stats != null) {
            stats.stop();
        }
    }

    private Set<String> purchaseActions() {
        Set<String> actions = new HashSet<>();
        for (JsonObject event : StatsRun.events(stats, "in_app_purchase")) {
            actions.add(event.get("action").getAsString());
        }
        return actions;
    }

    @Test
    public void payEventsFollowTheBuyAndTheCancel() throws Exception {
        stats = StatsServer.start(StatsRun.KEYS, "changeit");
        server = PayGame.start();
        // The show event is sent once, before the first order, which gives the single pay_show
        // counted below.
        GameActHelper.payShowEventStatic("gems");
        String orderNo = PayGame.order(server, "gems");
        TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResult();
        GameActHelper.buySuccessCallBackFormUserStatic(orderNo);
        PayGame.order(server, "gems");
        // The second order is cancelled at the store, so its result is the payFailedCallback
        // checked next and the single pay_fail event.
        TestPlayStore.cancel();
        PayGame.awaitResult();
        assertEquals(30003, GameCallbackBridge.getLast("payFailedCallback").args.get(1));

        // flushEvents runs on every pass so queued events are sent on each try. The wait ends only
        // once a pay_fail event and a send_property action have both reached the stats server.
        StatsRun.idleUntil(() -> {
            NDStatisticHelper.flushEvents();
            return !StatsRun.events(stats, "pay_fail").isEmpty() && purchaseActions().contains("send_property");
        });
        // One event of each kind is expected: the first order gives pay_show and pay_success, and
        // the cancel gives pay_fail.
        assertEquals(1, StatsRun.events(stats, "pay_show").size());
        assertEquals(1, StatsRun.events(stats, "pay_success").size());
        assertEquals(1, StatsRun.events(stats, "pay_fail").size());
        Set<String> actions = purchaseActions();
        for (String action : new String[] {"create_order", "platform_buy", "platform_verify", "platform_success", "complete", "send_property"}) {
            assertTrue(action + " in " + actions, actions.contains(action));
        }
    }
}
