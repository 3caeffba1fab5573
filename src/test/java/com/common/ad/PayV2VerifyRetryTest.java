package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestPlayStore;

import java.util.Collections;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** With the build's v2 protocol (config.FeatureFlags.useV3Api off) VerifyRetryNetUtil sends a verify the server can't answer again 6 s later, three times at most; then the order fails unverified. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayV2VerifyRetryTest {

    private static final String VERIFY = "/PayServer/payAuth/OrderToVerify";

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private int verifies() {
        return Collections.frequency(server.getRequests(), VERIFY);
    }

    @Test
    public void verifyIsRetriedWhileTheServerIsDownAndFailsAfterThreeRetries() throws Exception {
        config.FeatureFlags.useV3Api = false; // read once, when the pay client is made at the app's start
        server = PayGame.start();
        String orderNo = PayGame.order(server, "gems");
        server.setUnavailable(VERIFY, 2);
        TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResultWithRetries();
        assertNotNull(String.valueOf(GameCallbackBridge.getReceived()), GameCallbackBridge.getLast("platSucceedCallback"));
        assertEquals(3, verifies());
        assertTrue(server.getRequests().contains("/PayServer/pay/v2/newOrder.do"));
        assertEquals(20, server.getOrder(orderNo).payStatus);

        PayGame.failsUnverified(server, VERIFY);
    }
}
