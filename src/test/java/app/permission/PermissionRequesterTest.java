/*
 * Has the engine's file picker ask for storage from the game page, then checks the request and the
 * permission page that Robolectric records as a started activity. It then feeds a granted result
 * back into the host activity and checks that an ACTION_GET_CONTENT picker is the next activity
 * started.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void engineFilePickerAsksForStorageThenOpensThePicker() throws Exception {
        Activity host = GamePage.start();
        ShadowActivity shadow = shadowOf(host);

        GameActHelper.fileSelectorStatic("png,jpg");
        GamePage.idleUntil(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Robolectric shows the request as the system's permission page
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // getNextStartedActivity above consumed the permission page, and nothing else may have
        // started yet: the picker must wait for the answer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the system answers: the result travels back through the game page to the requester
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits with peek so the picker intent stays queued for the get on the next line.
        GamePage.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    }
}
