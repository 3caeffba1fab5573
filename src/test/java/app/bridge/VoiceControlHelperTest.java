/*
 * Follows the microphone bridge from no permission to a live level. With the microphone feature on
 * but recording not granted, the support status is 0 and metering will not start. Asking for the
 * permission makes the game activity request RECORD_AUDIO, and once it is granted the status is 1.
 * A steady recorded signal then gives a fixed decibel reading, and stopping resets the reading to
 * 0.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import app.UserAppHelper;

import com.common.game.GameActHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VoiceControlHelperTest {

    @Test
    public void engineReadsTheMicrophoneLevelOnceRecordingIsGranted() throws Exception {
        GamePage.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        assertEquals(0, GameActHelper.getMicSupportStatus());
        assertFalse(GameActHelper.startGetAudioDecibelStatic());

        // The request goes through the game's main activity, so the requested permissions are
        // looked up on that activity rather than on the launcher.
        GameActHelper.requestRecordAudioPermission();
        Activity game = (Activity) UserAppHelper.getInstance().getMainAct();
        assertTrue(Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(1, GameActHelper.getMicSupportStatus());

        // a steady signal of amplitude 1000 is 20 log10(1000) = 60 dB
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
        assertTrue(GameActHelper.startGetAudioDecibelStatic());
        // The level is polled until it leaves 0, since it only appears after recording has read
        // some samples.
        GamePage.idleUntil(() -> GameActHelper.getAudioDecibelStatic() != 0);
        assertEquals(60, GameActHelper.getAudioDecibelStatic());
        assertTrue(GameActHelper.stopGetAudioDecibelStatic());
        assertEquals(0, GameActHelper.getAudioDecibelStatic());
    }
}
