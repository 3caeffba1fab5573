// Stand-in for the publisher's ad servers, which can't be had: the ad config server
// (https://config.example:8600/AdsCfgServ/app/getAdzCfg.do, and reportEvent.do for the ad events) and the bidding
// server (https://adsbidding.example:8601/BiddingServer/bid/reqBid, reqBks, the notices reportRes and the creatives).
// It answers from a JSON data file, read again at each request, and keeps what it was sent.
// Run: java -cp <classes>:<gson> server.AdsServer DATA_FILE KEYSTORE.p12 [PASSWORD]  (keys: make-tls.sh; hosts: hosts)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Data file: {"appId":"..","cfgVer":"..","country":"US","globalParams":{..},"adzCfgs":[zone configs as the app
 * parses them], "bids":{platId: price in USD the bidder offers for that platform}}.
 *
 * Config: GET getAdzCfg.do?cfgVer=V&ENCODE_DATA=E, E the URL-safe Base64 of "k=v&..." (app.util.CryptoUtil
 * .EasyEncrypt; the Volley stand-in sends framework-encrypted requests as built). A request without pkg gets code
 * "1001"; one whose cfgVer is the data's gets code "1" (country only); else code "0" with the zones. The answer is
 * URL-safe Base64 of the JSON, as app.adsconfig.NetConfigManager reads it.
 * Events: POST reportEvent.do with a JSON array of event maps; answer {"code":"0"}.
 * Bids: POST reqBid / reqBks with the JSON BidRequest (+ "device"). The bidder offers bids[platId]; at or above the
 * request's bidFloor it answers {bidId, price, adm, burl, nurl, lurl} (adm HTML for materialType 1, else VAST whose
 * media file, GET creative/<bidId>.mp4, is served here as placeholder bytes; for a network SDK's bid, one that sends
 * its SDK's token, adm and payLoad are that network's bid response: bidId, placementId, token, price),
 * else 204. The notices come back as GET reportRes?bidId=..&event=win, or &event=bill|loss&price=.. (and &seat=.. on a
 * loss): the app fills in the macros of the bill and loss urls only (a network SDK's bill url has no price macro).
 */
public class AdsServer {
    public static final int CONFIG_PORT = 8600;
    public static final int BID_PORT = 8601;

    private final Path dataFile;
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AdsServer");
        t.setDaemon(true);
        return t;
    });
    private final List<Map<String, String>> configRequests = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> bidRequests = new ArrayList<>();
    private final Map<String, JsonObject> bids = new HashMap<>();
    private final List<Map<String, String>> notices = new ArrayList<>();

    private AdsServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    public static AdsServer start(Path dataFile, Path keyStore, String password) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);
        AdsServer server = new AdsServer(dataFile);
        try {
            server.servers.add(ServerSupport.listen(ssl, CONFIG_PORT, server.executor, server::handleConfig));
            server.servers.add(ServerSupport.listen(ssl, BID_PORT, server.executor, server::handleBid));
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    public void stop() {
        for (HttpsServer https : servers) {
            https.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** The decoded parameters of the config requests received, oldest first. */
    public synchronized List<Map<String, String>> getConfigRequests() {
        return new ArrayList<>(configRequests);
    }

    public synchronized List<JsonObject> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> getBidRequests() {
        return new ArrayList<>(bidRequests);
    }

    /** The notices (bidId, event, price, seat) received, oldest first. */
    public synchronized List<Map<String, String>> getNotices() {
        return new ArrayList<>(notices);
    }

    private void handleConfig(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/AdsCfgServ/app/reportEvent.do") && "POST".equals(exchange.getRequestMethod())) {
            JsonArray posted = JsonParser.parseString(body(exchange)).getAsJsonArray();
            synchronized (this) {
                for (JsonElement e : posted) {
                    events.add(e.getAsJsonObject());
                }
            }
            ServerSupport.reply(exchange, 200, "{\"code\":\"0\"}", "application/json; charset=utf-8");
            return;
        }
        if (!path.equals("/AdsCfgServ/app/getAdzCfg.do")) {
            ServerSupport.reply(exchange, 404, "", "text/plain");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> params = null;
        try {
            params = parseQuery(new String(Base64.getUrlDecoder().decode(query.getOrDefault("ENCODE_DATA", "")),
                    StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            // not Base64: answered as a bad request below
        }
        JsonObject file = readData();
        JsonObject answer = new JsonObject();
        if (params == null || !params.containsKey("pkg")) {
            answer.addProperty("code", "1001");
        } else {
            synchronized (this) {
                configRequests.add(params);
            }
            String cfgVer = file.get("cfgVer").getAsString();
            boolean same = cfgVer.equals(query.get("cfgVer")) && file.get("appId").getAsString().equals(params.get("appId"));
            answer.addProperty("code", same ? "1" : "0");
            answer.add("appId", file.get("appId"));
            answer.addProperty("cfgVer", cfgVer);
            answer.add("country", file.get("country"));
            if (!same) {
                answer.add("globalParams", file.has("globalParams") ? file.get("globalParams") : new JsonObject());
                answer.add("adzCfgs", file.get("adzCfgs"));
            }
        }
        ServerSupport.reply(exchange, 200, Base64.getUrlEncoder().withoutPadding()
                .encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8)), "text/plain; charset=utf-8");
    }

    private void handleBid(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/BiddingServer/creative/")) {
            // the video of a bid made here: placeholder media bytes that name the bid
            String bidId = path.substring("/BiddingServer/creative/".length()).replace(".mp4", "");
            boolean known;
            synchronized (this) {
                known = bids.containsKey(bidId);
            }
            ServerSupport.reply(exchange, known ? 200 : 404, known ? "placeholder video of bid " + bidId : "", "video/mp4");
            return;
        }
        if (path.equals("/BiddingServer/bid/reportRes")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean known;
            synchronized (this) {
                known = bids.containsKey(query.get("bidId"));
                if (known) notices.add(query);
            }
            ServerSupport.reply(exchange, known ? 200 : 404, "", "text/plain");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())
                || !(path.equals("/BiddingServer/bid/reqBid") || path.equals("/BiddingServer/bid/reqBks"))) {
            ServerSupport.reply(exchange, 404, "", "text/plain");
            return;
        }
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        synchronized (this) {
            bidRequests.add(request);
        }
        JsonObject offers = readData().getAsJsonObject("bids");
        String platId = request.has("platId") ? request.get("platId").getAsString() : "";
        double floor = request.has("bidFloor") ? request.get("bidFloor").getAsDouble() : 0;
        if (offers == null || !offers.has(platId) || offers.get(platId).getAsDouble() < floor) {
            ServerSupport.reply(exchange, 204, "", "text/plain");
            return;
        }
        double price = offers.get(platId).getAsDouble();
        String bidId = UUID.randomUUID().toString();
        String notice = "https://adsbidding.example:" + BID_PORT + "/BiddingServer/bid/reportRes?bidId=" + bidId
                + "&event=";
        String zone = request.has("zKey") ? request.get("zKey").getAsString() : "";
        JsonObject bid = new JsonObject();
        bid.addProperty("bidId", bidId);
        bid.addProperty("price", price);
        String root = "https://adsbidding.example:" + BID_PORT + "/BiddingServer/";
        if (request.has("token")) {
            // a network SDK's bid (its bid token sent): the network's bid response, which that SDK loads, names the
            // bid, the placement and the token it answers
            JsonObject sdkBid = new JsonObject();
            sdkBid.addProperty("bidId", bidId);
            sdkBid.add("placementId", request.get("placementId"));
            sdkBid.add("token", request.get("token"));
            sdkBid.addProperty("price", price);
            bid.addProperty("payLoad", sdkBid.toString());
            bid.addProperty("adm", sdkBid.toString());
        } else bid.addProperty("adm", request.has("materialType") && request.get("materialType").getAsInt() == 1
                ? "<html><body><a href=\"https://adsbidding.example/click?bidId=" + bidId + "\">" + zone + " "
                + price + "</a></body></html>"
                : "<VAST version=\"3.0\"><Ad id=\"" + bidId + "\"><InLine><AdTitle>" + zone + " " + price
                + "</AdTitle><Impression>" + notice.replace("&", "&amp;") + "impression</Impression><Creatives><Creative><Linear>"
                + "<Duration>00:00:05</Duration><MediaFiles><MediaFile type=\"video/mp4\">" + root + "creative/"
                + bidId + ".mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        // a network's SDK bid is billed at its price as made here: the adapters fire its bill url as given
        bid.addProperty("burl", notice + (request.has("token") ? "bill" : "bill&price=${AUCTION_PRICE}"));
        bid.addProperty("nurl", notice + "win");
        bid.addProperty("lurl", notice + "loss&price=${AUCTION_PRICE}&seat=${AUCTION_SEAT_ID}");
        synchronized (this) {
            bids.put(bidId, request);
        }
        ServerSupport.reply(exchange, 200, bid.toString(), "application/json; charset=utf-8");
    }

    private JsonObject readData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), Paths.get(args[1]), args.length > 2 ? args[2] : "changeit");
        Thread.currentThread().join();
    }
}
