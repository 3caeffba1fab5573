package adapter.admob;

import static org.junit.Assert.assertEquals;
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
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import app.UserAppHelper;
import banner.NativeBannerView;
import manager.AdConfigManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/**
 * AdMob's banner (807) whose ad unit mediates to the custom collapsible adapter: GMA creates it by name, and it loads
 * an AdMob native ad through AdmobCollapsibleBannerAdapter, drawn as a native banner in the game's banner bar. Its
 * request, fill, show and click reach the ad event server as the config's child unit (network 33) of AdMob's mediation (1).
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobCollapsibleBannerAdapterTest {
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void mediatedAdmobBannerLoadsShowsAndClicksThroughTheCollapsibleAdapter() throws Exception {
        Path data = Paths.get("target/admob-child-ads-data.json");
        Files.writeString(data, AdsFlow.zone(0, "BANNER", 807, "ca-app-pub-1,banner2", "").replace("\"price\":0.5",
                "\"price\":0.5,\"admobPlatVirIds\":[{\"platformId\":33,\"virId\":\"ca-app-pub-1/native1\"}]")
                .replace("\"code\":\"0\",", "\"country\":\"US\","));
        server = AdsServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        MobileAds.setStandInMediation("ca-app-pub-1,banner2", "com.reklamup.ads.custom.AdmobCollaspBannerAdapter", "ca-app-pub-1/native1");
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.idleUntil(() -> AdConfigManager.getInstance().getAdsConfig("BANNER") != null);
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER"));
        assertTrue(game.heard.toString(), game.heard("load BANNER") && game.heard("show BANNER"));

        View banner = find(((Activity) UserAppHelper.getInstance().getMainAct()).findViewById(android.R.id.content));
        assertNotNull(banner);
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.heard.toString(), game.heard("click BANNER"));

        // the child's request, fill and click go out in the reporter's batch (every 10 s), its show at once
        Set<Integer> childEvents = new TreeSet<>();
        for (int i = 0; i < 3 && childEvents.size() < 4; i++) {
            AdsFlow.idleUntil(() -> false);
            for (JsonObject e : server.getEvents()) {
                if (e.has("mediationType") && e.get("mediationType").getAsInt() == 1 && e.get("platformId").getAsInt() == 33) {
                    childEvents.add(e.get("upType").getAsInt());
                }
            }
        }
        assertEquals("[1, 2, 3, 4]", childEvents.toString());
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
