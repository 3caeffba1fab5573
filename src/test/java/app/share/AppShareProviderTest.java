/*
 * Opens the game page and has the engine share a title, a text and a link. The started activity
 * must be a chooser wrapping a plain-text ACTION_SEND whose subject and text are the first two
 * arguments.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class AppShareProviderTest {

    @Test
    public void engineShareOpensTheSystemShareSheet() throws Exception {
        GamePage.start();

        GameActHelper.shareText("Car Parking", "Beat my parking time!", "https://example.com");
        // Read right after the call with no idling, so the chooser must be started within the call
        // itself.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Car Parking", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Beat my parking time!", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
