package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rewarded video adapters of eleven networks, each picked by its platform id from one config (zone V<platId>), load
 * through their SDK stand-ins; the publisher's own API video (platform 528, adapters with ADPLAT_ID 0) is the VIDEO
 * zone the game shows and is rewarded for.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdaptersTest {
    private static final String[][] PLATS = {{"402", "code1"}, {"647", "isKey,inst1"}, {"141", "lineApp,slot1"},
            {"241", "mApp,mKey,unit1"}, {"661", "mApp,mKey,unit2"}, {"393", "pagApp,pid2"}, {"635", "pagApp,pid3"},
            {"244", "game1,iv"}, {"258", "matApp,pid2"}, {"111", "vgApp,pid2"}, {"844", "yx,R-M-3"}};

    @Test
    public void eachNetworksVideoLoadsAndTheApiVideoRewards() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        StringBuilder zones = new StringBuilder(BannerVideoFlow.body(AdsFlow.zone(4, "VIDEO", 528, "apiPid", "")));
        for (String[] p : PLATS) {
            zones.append(",").append(BannerVideoFlow.body(AdsFlow.zone(4, "V" + p[0], Integer.parseInt(p[0]), p[1], "")));
        }
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":[" + zones + "]}");
        AdsFlow.idleUntil(() -> {
            for (String[] p : PLATS) if (!game.heard("load V" + p[0])) return false;
            return game.heard("load VIDEO");
        });
        for (String[] p : PLATS) {
            assertTrue(p[0] + " " + game.heard, game.heard("load V" + p[0]));
        }
        assertEquals(2, GameActHelper.getVideoStatus());

        GameActHelper.showVideoStatic(0);
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
    }
}
