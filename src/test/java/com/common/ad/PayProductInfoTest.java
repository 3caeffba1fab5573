/*
 * Starts the pay harness and checks what the engine's product bridge returns: the display name of
 * one store product, a product-info string carrying price text and currency for two products, and
 * an empty answer for an id the store does not know.
 */
package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The engine loads the store's products and reads their names and prices. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayProductInfoTest {

    private PayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void productInfoCarriesTheStorePrices() throws Exception {
        server = PayGame.start();
        assertEquals("Gems", GameActHelper.getProductNameStatic("gems"));
        String gems = GameActHelper.getProductInfoStatic("gems");
        // Only substrings are checked, the quoted price and the currency code; the whole string is
        // the assertion message, so a failure shows it.
        assertTrue(gems, gems.contains("\"0.99\"") && gems.contains("USD"));
        String vip = GameActHelper.getProductInfoStatic("vip");
        assertTrue(vip, vip.contains("\"4.99\""));
        // An unknown id gives an empty string, not null and not an exception.
        assertEquals("", GameActHelper.getProductInfoStatic("unknown"));
    }
}
