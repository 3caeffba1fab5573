package com.common.ad;

import static org.junit.Assert.assertEquals;

import com.common.common.OnlineConfig;

import server.ConfigServer;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * With the online pending-order switch on, the game gets the server's fix (deliver again) and refund orders from one
 * pending query a run, and its fix and refund results are shipped back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayPendingOrderTest {

    private ConfigServer config;
    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (config != null) {
            config.stop();
        }
    }

    @Test
    public void fixAndRefundOrdersComeFromOnePendingQueryAndAreReportedBack() throws Exception {
        config = PayGame.pendingOrdersOn();
        assertEquals("1", OnlineConfig.getOnlineConfigParams("pay_pending_order"));
        server = PayGame.start();
        PayGame.fixAndRefundRoundTrip(server);
    }
}
