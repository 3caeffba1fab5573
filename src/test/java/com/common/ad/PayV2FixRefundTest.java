package com.common.ad;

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
    public void fixAndRefundOrdersAreQueriedOnceAndReportedBack() throws Exception {
        config.FeatureFlags.useV3Api = false; // read once, when the pay client is made at the app's start
        server = PayGame.start();
        PayGame.fixAndRefundRoundTrip(server);
    }
}
