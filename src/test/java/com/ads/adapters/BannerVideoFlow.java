package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Test support: from the app's start, a config of a banner and a video platform; the banner shows, the video rewards. */
final class BannerVideoFlow {
    static void bannerShowsAndVideoRewards(int bannerPlat, String bannerIds, int videoPlat, String videoIds) throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + body(AdsFlow.zone(0, "BANNER", bannerPlat, bannerIds, "")) + ","
                + body(AdsFlow.zone(4, "VIDEO", videoPlat, videoIds, "")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && game.heard("load VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show BANNER") && game.heard("load VIDEO"));

        GameActHelper.showVideoStatic(0);
        // some SDKs play the video through at once, others show a screen the player closes
        AdsFlow.idleUntil(() -> game.heard("close VIDEO")
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        if (!game.heard("close VIDEO") && ad != null && ad.isShowing()) AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
    }

    /** The zone object of a one-zone config. */
    static String body(String config) {
        return config.substring(config.indexOf("\"adzCfgs\":[") + 11, config.length() - 2);
    }
}
