/*
 * Checks the given-gift flow against local config and pay servers, with the online param
 * given_gift set to "1". The engine's query returns only the gift filed under this device's id.
 * Reporting that gift as delivered marks it sent on the pay server. A second query in the same run
 * answers at once with an empty list and makes no new request.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;
import com.common.game.GamePage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import app.UserAppHelper;
import app.game.GameCallbackBridge;
import server.ConfigServer;
import server.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The engine asks for the gifts granted to this device, delivers them and reports them back; one query a run. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GivenGiftTest {

    private ConfigServer config;
    private PayServer pay;

    @After
    public void tearDown() {
        if (config != null) {
            config.stop();
        }
        if (pay != null) {
            pay.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void giftsAreQueriedOnceAndReportedDelivered() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        // The paramValueMap holds the online params. The test waits for given_gift to read "1"
        // before any gift call.
        Files.write(data, "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"given_gift\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        config = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        pay = PayServer.start(Paths.get("target/tls/server.p12"), "changeit");
        // The call creates the lazy application, which starts the online config fetch this test
        // waits on next.
        RuntimeEnvironment.getApplication();
        GamePage.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("given_gift")));
        GamePage.start();
        // There are two gifts, one for this device and one for another, so the query's device
        // filter is exercised: G1 must come back and G2 must not.
        pay.addGift(UserAppHelper.getDeviceId(false), "G1", "gems", 3);
        pay.addGift("another-device", "G2", "gems", 1);

        GameActHelper.getQryGivenGiftStatic();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("getQryGivenGiftCallback") != null);
        GameCallbackBridge.Call call = GameCallbackBridge.getLast("getQryGivenGiftCallback");
        assertNotNull(call);
        // The callback's first argument is a list of string maps, so the quantity 3 filed above
        // comes back as the string "3".
        List<Map<String, String>> gifts = (List<Map<String, String>>) call.args.get(0);
        assertEquals(1, gifts.size());
        assertEquals("G1", gifts.get(0).get("orderNo"));
        assertEquals("gems", gifts.get(0).get("prodId"));
        assertEquals("3", gifts.get(0).get("quantity"));

        GameActHelper.upSendGivenGiftResultStatic("G1");
        GamePage.idleUntil(() -> pay.isGiftSent("G1"));
        assertTrue(pay.isGiftSent("G1"));
        assertFalse(pay.isGiftSent("G2"));

        // The request count is taken before the repeat query. Clearing the received callbacks
        // makes getLast below see only the new answer.
        int asked = pay.getRequests().size();
        GameCallbackBridge.clearReceived();
        GameActHelper.getQryGivenGiftStatic();
        // No idling happens between the call and the read, so the empty answer must be delivered
        // before getQryGivenGiftStatic returns.
        assertTrue(((List<?>) GameCallbackBridge.getLast("getQryGivenGiftCallback").args.get(0)).isEmpty());
        assertEquals("no second query in a run", asked, pay.getRequests().size());
    }
}
