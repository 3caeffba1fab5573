/*
 * Drives the engine's consent form call under different system properties: first with none set,
 * then as an EEA user giving the answers listed. Each call's result comes back as a
 * "showGDPRInAppCallback" through GameCallbackBridge, whose arguments are checked. Personal-ads
 * permission is then read from ConsentHelper, and the properties are cleared after the test.
 */
package privacy.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.bridge.GamePage;
import app.game.GameCallbackBridge;
import privacy.ConsentHelper;

@RunWith(RobolectricTestRunner.class)
public class GdprProviderImplTest {

    @After
    public void clearConsentSettings() {
        // Cleared so that a later test starts without the region and answer set here.
        System.clearProperty("ump.region");
        System.clearProperty("ump.answer");
    }

    @Test
    public void engineConsentFormAnswersOutsideAndInsideTheEea() throws Exception {
        GamePage.start();

        // outside the EEA there is no privacy options form: the engine gets the form's error
        GameActHelper.showGDPRInAppStatic(2, "");
        // The callback arrives on posted work, so the looper is idled until the bridge has it.
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("showGDPRInAppCallback") != null);
        GameCallbackBridge.Call outside = GameCallbackBridge.getLast("showGDPRInAppCallback");
        // The first argument repeats the 2 passed in the call.
        assertEquals(2, outside.args.get(0));
        assertEquals("Privacy options form is not required.", outside.args.get(2));

        // an EEA user refusing every purpose: answered 0, and personal ads are off
        System.setProperty("ump.region", "eea");
        // "0" refuses every purpose.
        System.setProperty("ump.answer", "0");
        // Cleared so the wait below does not return at once on the earlier callback.
        GameCallbackBridge.clearReceived();
        GameActHelper.showGDPRInAppStatic(2, "");
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("showGDPRInAppCallback") != null);
        // Arguments are the echoed 2, answer code 0 and the form event name.
        assertEquals(Arrays.asList(2, 0, "onConsentFormDismissed"), GameCallbackBridge.getLast("showGDPRInAppCallback").args);
        assertFalse(ConsentHelper.isAllowShowPersonalAds(RuntimeEnvironment.getApplication()));

        // consenting again, then refusing each purpose as a consent platform stores it, one "0" a purpose
        answer("1111111111");
        // All ten purposes given brings personal ads back.
        assertTrue(ConsentHelper.isAllowShowPersonalAds(RuntimeEnvironment.getApplication()));
        // Ten "0"s, one per purpose, turn them off again.
        answer("0000000000");
        assertFalse(ConsentHelper.isAllowShowPersonalAds(RuntimeEnvironment.getApplication()));
    }

    /**
     * Sets the answer, clears the bridge, calls the form and waits for its callback. Nothing is
     * asserted about the callback here; callers check the resulting ads permission.
     */
    private static void answer(String purposes) throws Exception {
        System.setProperty("ump.answer", purposes);
        GameCallbackBridge.clearReceived();
        GameActHelper.showGDPRInAppStatic(2, "");
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("showGDPRInAppCallback") != null);
    }
}
