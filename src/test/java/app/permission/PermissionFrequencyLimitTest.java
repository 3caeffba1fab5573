/*
 * Drives PermissionRequester twice with one callback object that records each answer in a list.
 * The system's reply is simulated by granting storage on the shadow application and calling the
 * host's onRequestPermissionsResult directly. The first call must reach the system and be answered
 * after that reply. The second must add an answer with no new system request, which is checked by
 * the last request staying the same object.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.bridge.GamePage;

/**
 * Storage asked twice with the frequency limit from the game page: the system asks the first time; the second
 * time the limit holds the request back and the caller is answered at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFrequencyLimitTest {

    @Test
    public void aRequestHeldBackByTheLimitStillAnswersTheCaller() throws Exception {
        Activity host = GamePage.start();
        List<String[]> answers = new ArrayList<>();
        // getPermissionsTitleAndDesc returns null, so no title or description is offered. Every
        // answer, null or not, is appended to answers, and the waits count it.
        PermissionCallback storage = new PermissionCallback() {
            @Override
            public String[] getPermissionsTitleAndDesc() {
                return null;
            }

            @Override
            public void deniedPermissionsCallback(String[] permissions) {
                answers.add(permissions);
            }

            @Override
            public String[] getPermissions() {
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        };

        PermissionRequester.requestPermissionWithFrequencyLimit(storage);
        GamePage.idleUntil(() -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // The grant is set on the shadow application so that later permission checks see storage
        // as held. The result is then delivered by hand, as the system would deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GamePage.idleUntil(() -> answers.size() == 1);

        PermissionRequester.requestPermissionWithFrequencyLimit(storage);
        GamePage.idleUntil(() -> answers.size() == 2);
        // A new request would replace the recorded one, so finding the same object proves the
        // limit sent nothing to the system.
        assertSame(asked, shadowOf(host).getLastRequestedPermission());
        assertEquals(2, answers.size());
        assertNull("nothing is denied", answers.get(1));
    }
}
