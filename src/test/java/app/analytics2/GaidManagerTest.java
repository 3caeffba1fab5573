/*
 * Checks that creating the application fetches the advertising id in the background and stores it
 * in the "gms-adid" preferences and in GaidManager's own store. GaidBridge keeps returning null
 * for it until GamePage.start() runs, and returns the stored id after that.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import app.bridge.GaidBridge;
import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GaidManagerTest {

    @Test
    public void launchFetchesTheAdvertisingIdAndHoldsItBackUntilPrivacyIsAgreed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The fetch is asynchronous after the lazy application is created, so the test idles until
        // the stored value shows up instead of reading it at once.
        GamePage.idleUntil(() -> GaidManager.getStoredGaid("gaid") != null);
        String deviceId = app.getSharedPreferences("gms-adid", Context.MODE_PRIVATE).getString("adid", null);
        assertNotNull(deviceId);
        assertEquals(deviceId, GaidManager.getStoredGaid("gaid"));
        // The id is already stored here, yet the bridge still withholds it before the page starts.
        assertNull(GaidBridge.getGAID());

        GamePage.start();
        assertEquals(deviceId, GaidBridge.getGAID());
    }
}
