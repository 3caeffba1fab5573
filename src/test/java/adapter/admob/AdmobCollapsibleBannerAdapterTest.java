package adapter.admob;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import app.UserAppHelper;
import banner.NativeBannerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdMob's banner (807) whose ad unit mediates to the custom collapsible adapter: GMA creates it by name, and it loads
 * an AdMob native ad through AdmobCollapsibleBannerAdapter, drawn as a native banner in the game's banner bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobCollapsibleBannerAdapterTest {
    @Test
    public void mediatedAdmobBannerLoadsShowsAndClicksThroughTheCollapsibleAdapter() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        MobileAds.setStandInMediation("ca-app-pub-1,banner2", "com.reklamup.ads.custom.AdmobCollaspBannerAdapter", "ca-app-pub-1/native1");
        AdsFlow.serverAnswers(AdsFlow.zone(0, "BANNER", 807, "ca-app-pub-1,banner2", ""));
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER"));
        assertTrue(game.heard.toString(), game.heard("load BANNER") && game.heard("show BANNER"));

        View banner = find(((Activity) UserAppHelper.getInstance().getMainAct()).findViewById(android.R.id.content));
        assertNotNull(banner);
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.heard.toString(), game.heard("click BANNER"));
    }

    /** The clickable title of the native banner the collapsible adapter drew. */
    private static View find(View v) {
        if (v instanceof NativeBannerView) return ((NativeBannerView) v).getTitleView();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
