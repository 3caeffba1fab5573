/*
 * Checks the feed widget against the native ad zone. A new widget reports status 0. Once the
 * served config names a native zone and eleven seconds of main-looper time pass, the zone loads
 * and the status turns 1. Giving the widget a rect and showing it then shows the native ad.
 */
package app.bridge.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's feed ad widget (GameActHelper -> C2dxAdsViewHelper -> FeedNativeManager -> this provider):
 * its status follows the native zone (InMobi C2S native 107), and shown in its rect the native ad shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedNativeProviderImplTest {
    @Test
    public void feedWidgetShowsTheLoadedNativeAd() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        int widget = GameActHelper.createAdsWidget();
        assertEquals(0, GameActHelper.getAdsStatusStatic(widget, 0));

        AdsFlow.serverAnswers(AdsFlow.zone(0, "NATGAME", 107, "acc1,5678", ""));
        // Eleven seconds of looper time lets delayed start-up work run before the test waits for
        // the load to be heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("load NATGAME"));
        assertEquals(game.heard.toString(), 1, GameActHelper.getAdsStatusStatic(widget, 0));

        GameActHelper.setAdsWidgetRectNew(widget, "bottom", 10, 400, 300, 200);
        GameActHelper.showAds(widget, 0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME"));
    }
}
