/*
 * Tests the connectivity check that pings a target read from the app.ping.target system property.
 * The sync check returns true when wifi is active and the target answers, and false when the
 * target name cannot be pinged. The async check reports through a callback: the result is awaited
 * when a ping is made, and it arrives at once on the caller's thread when no network is up.
 */
package app.gameconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The ping check, its target the setting app.ping.target pointed at this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    /**
     * Sets the active network's capabilities to a fresh set that has the wifi transport only when
     * on is true. With on false the network has no transport at all, which the checker treats as
     * offline.
     */
    private static void onWifi(Application app, boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    @Test
    public void syncCheckPingsTheSetTarget() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi(app, true);
        System.setProperty("app.ping.target", "127.0.0.1");
        assertTrue(NetworkChecker.getInstance().isConnectingNetSyc(app, null));
        // A target that can't be pinged is no connection.
        System.setProperty("app.ping.target", "no-such-host.invalid");
        assertFalse(NetworkChecker.getInstance().isConnectingNetSyc(app, ""));
    }

    @Test
    public void asyncCheckAnswersFromThePoolAndOfflineAnswersAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("app.ping.target", "127.0.0.1");
        BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);
        onWifi(app, true);
        NetworkChecker.getInstance().isConnectingNetAsy(app, null, results::add);
        // This result is awaited for up to five seconds, since it may arrive after the call has
        // returned.
        assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));

        // No local network: false on the caller's thread, no ping.
        onWifi(app, false);
        NetworkChecker.getInstance().isConnectingNetAsy(app, null, results::add);
        assertEquals(Boolean.FALSE, results.poll());
    }
}
