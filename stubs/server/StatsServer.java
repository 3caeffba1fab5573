// Stand-in for the publisher's statistics servers, which can't be had: the event server
// (https://primary.stats.example:8607 and the backup https://backup.stats.example:8707, POST
// /EventStatServ/reportByBody.do) and the user-info server (POST /UserStatServ/reportV2 on the primary host). It
// decodes the posts the way app.analytics3.NDStatisticHelper and com.common.newstatistic encode them, keeps what
// it received (read back with getEventPackages/getEvents/getUserInfos) and answers with the codes the app checks.
// Run: java -cp <classes>:<gson> server.StatsServer KEYSTORE.p12 [PASSWORD]  (keys: make-tls.sh; hosts: hosts)
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Events: the body (gzipped when Content-Encoding says so) is the JSON {"apiVer","ENCODE_DATA","sign"}, or, with the
 * Volley framework encryption, that JSON AES/ECB/PKCS5-encrypted with the request's key (header X-Request-Key) and
 * Base64-encoded. ENCODE_DATA is URL-safe Base64 of the package JSON {"common":{..},"data":[events]}, sign its hex
 * MD5. Answer {"code":"0","msg":""}; a body that does not decode or match its sign gets {"code":"1001","msg":..}.
 *
 * User info: the form ENCODE_DATA=..&sign=.. of one user-info report JSON. Answer {"code":"0000","msg":""}, or
 * {"code":"1001","msg":..} for a bad body.
 */
public class StatsServer {
    public static final int PRIMARY_PORT = 8607;
    public static final int BACKUP_PORT = 8707;

    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "StatsServer");
        t.setDaemon(true);
        return t;
    });
    private final List<JsonObject> eventPackages = new ArrayList<>();
    private final List<JsonObject> userInfos = new ArrayList<>();
    private int rejected;

    /** Listens on 127.0.0.1 at the ports of the app's URLs, with the key and certificate of the PKCS12 keystore. */
    public static StatsServer start(Path keyStore, String password) throws Exception {
        return start(keyStore, password, PRIMARY_PORT, BACKUP_PORT);
    }

    public static StatsServer start(Path keyStore, String password, int primaryPort, int backupPort) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);
        StatsServer server = new StatsServer();
        try {
            server.listen(ssl, primaryPort, true);
            server.listen(ssl, backupPort, false);
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    private void listen(SSLContext ssl, int port, boolean primary) throws IOException {
        servers.add(ServerSupport.listen(ssl, port, executor, exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "");
            } else if ("/EventStatServ/reportByBody.do".equals(path)) {
                handleEvents(exchange);
            } else if (primary && "/UserStatServ/reportV2".equals(path)) {
                handleUserInfo(exchange);
            } else {
                reply(exchange, 404, "");
            }
        }));
    }

    public void stop() {
        for (HttpsServer https : servers) {
            https.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** The decoded event packages received, oldest first. */
    public synchronized List<JsonObject> getEventPackages() {
        return new ArrayList<>(eventPackages);
    }

    /** Every event of the packages received, oldest first, each with its package's "common" fields added. */
    public synchronized List<JsonObject> getEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject pkg : eventPackages) {
            JsonObject common = pkg.has("common") && pkg.get("common").isJsonObject() ? pkg.getAsJsonObject("common") : new JsonObject();
            for (JsonElement item : pkg.getAsJsonArray("data")) {
                JsonObject event = item.getAsJsonObject().deepCopy();
                for (Map.Entry<String, JsonElement> field : common.entrySet()) {
                    if (!event.has(field.getKey())) {
                        event.add(field.getKey(), field.getValue());
                    }
                }
                events.add(event);
            }
        }
        return events;
    }

    /** The decoded user-info reports received, oldest first. */
    public synchronized List<JsonObject> getUserInfos() {
        return new ArrayList<>(userInfos);
    }

    /** How many posts were answered with an error code. */
    public synchronized int getRejectedCount() {
        return rejected;
    }

    private void handleEvents(HttpExchange exchange) throws Exception {
        byte[] raw = readBody(exchange);
        JsonObject answer = new JsonObject();
        JsonObject pkg = null;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String key = exchange.getRequestHeaders().getFirst("X-Request-Key");
            if (!text.startsWith("{") && key != null) {
                text = decryptEcb(text, key);
            }
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            String data = decodeSigned(optString(body, "ENCODE_DATA"), optString(body, "sign"));
            if (data != null && optString(body, "apiVer") != null) {
                JsonObject parsed = JsonParser.parseString(data).getAsJsonObject();
                if (parsed.has("data") && parsed.get("data").isJsonArray()) {
                    pkg = parsed;
                }
            }
        } catch (Exception e) {
            pkg = null;
        }
        synchronized (this) {
            if (pkg == null) {
                rejected++;
            } else {
                eventPackages.add(pkg);
            }
        }
        answer.addProperty("code", pkg == null ? "1001" : "0");
        answer.addProperty("msg", pkg == null ? "bad body" : "");
        reply(exchange, 200, answer.toString());
    }

    private void handleUserInfo(HttpExchange exchange) throws Exception {
        Map<String, String> form = parseForm(new String(readBody(exchange), StandardCharsets.UTF_8));
        JsonObject report = null;
        try {
            String data = decodeSigned(form.get("ENCODE_DATA"), form.get("sign"));
            if (data != null) {
                report = JsonParser.parseString(data).getAsJsonObject();
            }
        } catch (Exception e) {
            report = null;
        }
        synchronized (this) {
            if (report == null) {
                rejected++;
            } else {
                userInfos.add(report);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", report == null ? "1001" : "0000");
        answer.addProperty("msg", report == null ? "bad ENCODE_DATA or sign" : "");
        reply(exchange, 200, answer.toString());
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Base64 of AES/ECB/PKCS5Padding with the UTF-8 bytes of key (com.android.volley.EncryptTool). */
    private static String decryptEcb(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** ENCODE_DATA is URL-safe Base64 of the JSON (app.util.CryptoUtil.EasyEncrypt), sign its hex MD5; null if they don't match. */
    private static String decodeSigned(String encoded, String sign) throws Exception {
        if (encoded == null || sign == null) {
            return null;
        }
        String data;
        try {
            data = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return md5(data).equalsIgnoreCase(sign) ? data : null;
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String optString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ServerSupport.reply(exchange, status, body, "application/json; charset=utf-8");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StatsServer KEYSTORE.p12 [PASSWORD]");
            System.exit(2);
        }
        start(Paths.get(args[0]), args.length > 1 ? args[1] : "changeit");
        System.out.println("StatsServer listening on 127.0.0.1:" + PRIMARY_PORT + ", " + BACKUP_PORT);
        Thread.currentThread().join();
    }
}
