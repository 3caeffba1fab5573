package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.common.common.UserApp;
import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The channel as the engine and the start read it. The manifest names no channel (no UMENG_CHANNEL, CHANNEL_GROUP
 * or PUBLISH_LOCAL meta-data), so the app runs as the plain single build: no channel, no channel id, no A/B pick.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChannelUtilTest {

    @Test
    public void aBuildWithoutChannelMetaDataAnswersNoChannel() throws Exception {
        GamePage.start();

        JSONObject info = new JSONObject(GameActHelper.getChannelInfoStatic());
        assertEquals("", info.getString("chnlFlag"));
        assertEquals("", info.getString("chnl2Flag"));
        assertEquals("", info.getString("chnlCountry"));
        // no installed channel id (-1) and no A/B pick, so the combined id is 0
        assertEquals("-1", info.getString("chnlAb"));
        assertEquals("0", info.getString("chnlAzb"));

        assertEquals("", UserApp.getAppChannelStatic());
        assertEquals(-1, GameActHelper.getAppChannelId());
        assertEquals("", GameActHelper.getAppChannelGroup());
        assertFalse(GameActHelper.isSpliteChannelMode());
    }
}
