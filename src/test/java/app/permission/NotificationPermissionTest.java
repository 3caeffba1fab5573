/*
 * Opens the game page and asks for the notification permission through the engine's helper, then
 * checks for a single system request for POST_NOTIFICATIONS with request code 100. After the
 * permission is granted on the shadow activity, a second call must leave the last recorded request
 * unchanged.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {

    @Test
    public void engineAsksForTheNotificationPermissionOnlyWhileItIsMissing() throws Exception {
        Activity host = GamePage.start();
        ShadowActivity shadow = shadowOf(host);

        GameActHelper.requestNoticificationPermission();
        GamePage.idleUntil(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);

        // once granted, the same call asks nothing
        shadow.grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        GameActHelper.requestNoticificationPermission();
        // Waits on a condition that is never true, so the whole wait passes and a late second
        // request would have time to appear before the check.
        GamePage.idleUntil(() -> false);
        assertSame(asked, shadow.getLastRequestedPermission());
    }
}
