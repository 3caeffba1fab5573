/*
 * Opens the game page from a deep link and checks how the engine reads the open source. The user
 * id comes from the link's last path segment and is read once. The open message comes from a
 * comopen link's msg parameter or an OpenAppInfo extra, and it stays readable after it is set.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** How the app was opened: a deep link's user info and the "comopen" message, as the engine reads them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OpenSourceParserTest {

    @Test
    public void deepLinkUserInfoIsHandedOnceAndTheOpenMessageKept() throws Exception {
        GamePage.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/open/user/42")));

        // The id 42 is handed over as "android_42". The second read returns "{}", so the user info
        // is consumed by the first read.
        assertEquals("{\"OpenAppInfo\":\"android_42\"}", GameActHelper.getOpenAppUserInfoStatic());
        assertEquals("{}", GameActHelper.getOpenAppUserInfoStatic());
        // A deep link that is not a comopen link leaves the open message empty.
        assertEquals("", GameActHelper.getGlobeIntent());

        // From the comopen link, only the msg query value "gift7" is kept; the from parameter is
        // not part of the answer.
        GameActHelper.setGlobeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("comopen://game?from=mail&msg=gift7")));
        assertEquals("gift7", GameActHelper.getGlobeIntent());
        // With no link data, an OpenAppInfo extra supplies the message instead.
        GameActHelper.setGlobeIntent(new Intent().putExtra("OpenAppInfo", "push9"));
        assertEquals("push9", GameActHelper.getGlobeIntent());
    }
}
