/*
 * Makes the pay server refuse the first two verify calls and the first pay-result upload, buys
 * gems, and counts the requests the client sends. Three verify requests, two refused and one
 * answered, must still end in success with server payStatus 20, and the upload must arrive on its
 * second try. PayGame.failsUnverified then checks the case where verify is never answered.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.TestPlayStore;

import java.time.Duration;
import java.util.Collections;

import app.game.GameCallbackBridge;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A verify the server can't answer is sent again 6 s later, at most three times online; then the order fails
 * unverified. The pay result upload is sent again 60 s later.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayVerifyRetryTest {

    private static final String VERIFY = "/PayServer/api/v3/order/verifyOrder";
    private static final String PAY_RESULT = "/PayServer/api/v3/order/payResult";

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
    public void payServerCallsAreRetriedWhileItIsDown() throws Exception {
        server = PayGame.start();
        String orderNo = PayGame.order(server, "gems");
        // The next two verify requests go unanswered, so the third is the first to succeed, hence
        // the count of 3 below.
        server.setUnavailable(VERIFY, 2);
        server.setUnavailable(PAY_RESULT, 1);
        TestPlayStore.pay(PayGame.STORE_KEYS.getPrivate());
        PayGame.awaitResultWithRetries();
        assertNotNull(String.valueOf(GameCallbackBridge.getReceived()), GameCallbackBridge.getLast("platSucceedCallback"));
        assertEquals(3, verifies());
        assertEquals(20, server.getOrder(orderNo).payStatus);
        // The upload retry waits 60 s of looper time, so the main looper is advanced one second
        // per step, up to 70 steps, with a short real sleep between steps for background work,
        // until clientPayStatus is filled.
        for (int i = 0; i < 70 && server.getOrder(orderNo).clientPayStatus.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // One refused upload plus one retry makes two requests.
        assertEquals(2, Collections.frequency(server.getRequests(), PAY_RESULT));
        assertFalse(server.getOrder(orderNo).clientPayStatus.isEmpty());

        PayGame.failsUnverified(server, VERIFY);
    }
}
