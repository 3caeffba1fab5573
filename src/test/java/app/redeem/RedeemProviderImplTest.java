/*
 * Each test runs against a fresh local services server that setUp starts and tearDown stops. The
 * test seeds one code and verifies it through the engine helper, reading the answer's first item
 * as a status and its second as JSON holding the reward. It then writes the code off twice: the
 * first write-off succeeds and marks the code used, and the second gets the server's refusal code.
 */
package app.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.file.Paths;
import java.util.List;

import server.ServicesServer;

/** Redeem codes from the engine on the game page: GameActHelper -> RedeemApi -> RedeemProviderImpl -> server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RedeemProviderImplTest {
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void engineVerifiesAndWritesOffACodeOnce() throws Exception {
        GamePage.start();
        server.addCode("GIFT7", "coins", "100");

        // The answer list's toString is the assert's message, so a wrong status shows the whole
        // answer.
        List<Object> verified = GamePage.answer("redeemVerifyCodeCallback", () -> GameActHelper.redeemVerifyCodeStatic("GIFT7"));
        assertEquals(verified.toString(), "1", verified.get(0));
        assertEquals("100", new JSONObject((String) verified.get(1)).getString("reward"));

        assertEquals("1", GamePage.answer("redeemOffCodeCallback", () -> GameActHelper.redeemOffCodeStatic("coins", "GIFT7")).get(0));
        // usedBy on the server's record is set only once the write-off has gone through.
        assertNotNull(server.getCode("GIFT7").usedBy);
        // a used code is refused with the server's code
        assertEquals("1003", GamePage.answer("redeemOffCodeCallback", () -> GameActHelper.redeemOffCodeStatic("coins", "GIFT7")).get(0));
    }
}
