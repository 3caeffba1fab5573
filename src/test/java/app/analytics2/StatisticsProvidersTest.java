/*
 * Checks two statistics providers. An engine event sent to Firebase lands in FirebaseAnalytics'
 * logged events with its params. At startup the Firebase app id is put into NDUserInfoAgent's
 * user-defined properties. This class runs without the lazy application annotation and has its own
 * bounded looper wait.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.common.game.GameActHelper;
import com.common.newstatistic.NDUserInfoAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The statistics providers registered in registry.ProviderRegistry, each reaching its SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsProvidersTest {

    /**
     * Runs the main looper and sleeps 50 ms up to 200 times, about 10 seconds, stopping as soon as
     * done holds. It returns the final check, so a timeout yields false instead of throwing.
     */
    private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Returns on the first match, and returns false for an empty list.
     */
    private static boolean anyStartsWith(List<String> items, String prefix) {
        for (String item : items) {
            if (item.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void engineEventReachesFirebase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameActHelper.onNewEventToFirebase("fb_probe", "{\"_level\":3}");

        // The list is read right after the call with no idling, so the event must be logged before
        // onNewEventToFirebase returns.
        List<String> logged = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        assertTrue(logged.toString(), anyStartsWith(logged, "fb_probe") && logged.toString().contains("level=3"));
    }

    @Test
    public void firebaseAppIdIsHandedToTheUserInfoAtStart() throws Exception {
        RuntimeEnvironment.getApplication();
        // The properties can still be null before the user info init runs, hence the null check
        // before has.
        assertTrue(idleUntil(() -> NDUserInfoAgent.getInstance().getUserDefineProperties() != null
                && NDUserInfoAgent.getInstance().getUserDefineProperties().has("firebase_app_id")));
        assertEquals("1:000000000000:android:0000000000000000", NDUserInfoAgent.getInstance().getUserDefineProperties().optString("firebase_app_id"));
    }
}
