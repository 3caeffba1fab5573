package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;
import com.google.gson.JsonObject;
import com.pubmatic.sdk.openwrap.core.OpenWrapSDK;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/**
 * Bids from the config downloaded at start. Server-side: each adapter sends its SDK's token to the bidding server, wins
 * (the server's bidder per network id offers 1.50 against a floor of 0.50), and its SDK stand-in loads the won bid's
 * payload. Pre-load client bids (Amazon 872, PubMatic 298): the SDK's price (1.00) starts the load. The SDKs start
 * during the first round, so their bids come in the next round; the interstitials, the game's video (Maticoo's, in the
 * SDK's own activity), the native in-game ad and the banner show.
 */
@RunWith(RobolectricTestRunner.class)
public class BidAdaptersTest {
    // platform id, ad ids, zone type (1 interstitial, 4 video) or code (V..: a video, VIDEO shown), its bidder id
    private static final String[][] PLATS = {{"415", "molApp,molUnit", "1", "168"}, {"256", "matApp,matPid", "1", "163"},
            {"348", "pagApp,pagPid", "1", "5"}, {"790", "vgApp,vgPid", "1", "7"}, {"331", "1234,5678", "1", "3"},
            {"240", "mApp,mKey,mUnit", "4", "15"}, {"737", "123_456,fb", "4", "737"},
            {"872", "amzApp,amzSlot", "1", null}, {"298", "pub1,123,pubUnit", "4", null},
            {"332", "1234,6789", "NATGAME", "3"}, {"789", "mApp,mKey,mBanner", "BANNER", "15"},
            {"415", "molApp,molVideo", "V415", "168"}, {"348", "pagApp,pagVideo", "V348", "5"},
            {"790", "vgApp,vgVideo", "V790", "7"}, {"256", "matApp,matVideo", "VIDEO", "163"}};
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void serverAndPreLoadBidsWinLoadAndShow() throws Exception {
        OpenWrapSDK.setStandInBidPrice(1000);
        AdsFlow game = startWith(PLATS);
        loadAll(game, PLATS);
        for (String[] p : PLATS) {
            assertTrue(p[0] + " " + game.heard, game.heard("load " + code(p)));
            if (p[3] == null) continue;
            // the bid that won carried the SDK's token
            JsonObject bid = null;
            for (JsonObject r : server.getBidRequests()) if (r.get("platId").getAsString().equals(p[3])) bid = r;
            assertTrue(p[0], bid.has("token") && !bid.get("token").getAsString().isEmpty());
        }

        for (String[] p : PLATS) {
            if (!p[2].equals("1")) continue;
            assertTrue(p[0], GameActHelper.showInterstitialResult("", "level_end", "Z" + p[0]));
            AdsFlow.closeAdScreen();
            AdsFlow.idleUntil(() -> game.heard("close Z" + p[0]));
            assertTrue(p[0] + " " + game.heard, game.heard("show Z" + p[0]) && game.heard("close Z" + p[0]));
        }
        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
        // the native in-game ad (InMobi 332) in the game's box, the banner (Mintegral 789) in the bar
        GameActHelper.showNatGameAd(10, 10, 300, 200);
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME") && game.heard("show BANNER"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME") && game.heard("show BANNER"));
        // the shown bids' bill notices reached the bidding server
        AdsFlow.idleUntil(() -> server.getNotices().stream().anyMatch(n -> n.get("event").equals("bill")));
        assertTrue(server.getNotices().toString(), server.getNotices().stream().anyMatch(n -> n.get("event").equals("bill")));
    }

    /** The config (zone Z<platId>, or the named one) and the bidders' offers the servers answer from. */
    private AdsFlow startWith(String[][] plats) throws Exception {
        StringBuilder zones = new StringBuilder();
        StringBuilder bids = new StringBuilder();
        for (String[] p : plats) {
            int type = p[2].equals("1") ? 1 : p[2].equals("4") || p[2].startsWith("V") ? 4 : 0;
            zones.append(zones.length() == 0 ? "" : ",").append(BannerVideoFlow.body(AdsFlow.zone(type, code(p),
                    Integer.parseInt(p[0]), p[1], ",\"skipOutTime\":10")));
            if (p[3] != null) bids.append(bids.length() == 0 ? "" : ",").append("\"").append(p[3]).append("\":1.5");
        }
        Path data = Paths.get("target/s2s-ads-data.json");
        Files.writeString(data, "{\"appId\":\"a1\",\"cfgVer\":\"3\",\"country\":\"US\",\"adzCfgs\":[" + zones
                + "],\"bids\":{" + bids + "}}");
        server = AdsServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        return AdsFlow.startGame();
    }

    private static String code(String[] p) {
        return p[2].length() > 1 ? p[2] : "Z" + p[0];
    }

    /** The first round's bids, then the later rounds (the SDKs start during the first). */
    private static void loadAll(AdsFlow game, String[][] plats) throws InterruptedException {
        BooleanSupplier all = () -> {
            for (String[] p : plats) if (!game.heard("load " + code(p))) return false;
            return true;
        };
        AdsFlow.idleUntil(all);
        for (int i = 0; i < 8 && !all.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            AdsFlow.idleUntil(all);
        }
    }
}
