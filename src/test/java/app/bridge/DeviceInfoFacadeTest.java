/*
 * Checks that the engine's device query returns the Android id and the IMEI the system holds. The
 * test opens the game page, writes the id into secure settings, grants phone-state access and sets
 * the telephony device id, then reads both values back by message type.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFacadeTest {

    @Test
    public void engineReadsTheDeviceIdsFromTheSystem() throws Exception {
        GamePage.start();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The grant must come before the IMEI query, because reading the telephony device id needs
        // READ_PHONE_STATE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        // the engine's device-message types: 3 Android id, 4 IMEI
        assertEquals("9774d56d682e549c", GameActHelper.getDeviceMsg(3));
        assertEquals("356938035643809", GameActHelper.getDeviceMsg(4));
    }
}
