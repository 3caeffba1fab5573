// Stand-in for the publisher's remote-config servers, which can't be had: the online config with its A/B exposure
// callback (https://settings.example:8608), the UATT attribution config (https://uatt-service.example:8638) and the
// disaster-recovery host config (https://config.example:8622). It answers from a JSON data file of params, read
// again at each request, and encodes its replies the way app.onlineconfig / app.ellevel decode them.
// Run: java -cp <classes>:<gson> server.ConfigServer DATA_FILE KEYSTORE.p12 [PASSWORD]  (keys: make-tls.sh)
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Data file: {"zoneTime":"GMT+08:00" (optional; else this machine's zone), "paramValueMap":{key:value...},
 * "abValueMap":{eventKey:payload...} (optional), "uatt":{...} (optional; no config answers "0001"),
 * "drcfg":{"sdk":..,"game":..} (optional; none answers an empty body)}.
 */
public class ConfigServer {
    public static final int CONFIG_PORT = 8608;
    public static final int UATT_PORT = 8638;
    public static final int DR_PORT = 8622;

    // The app's AES keys are hidden strings (OnlineConfigUtil.secretKey, UattConfigManager); they stay as the app
    // gives them, which here is "".
    private static final String CONFIG_KEY = "";
    private static final String UATT_KEY = "";
    private static final String IV = "0000000000000000";

    private final Path dataFile;
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ConfigServer");
        t.setDaemon(true);
        return t;
    });
    private final List<JsonObject> configRequests = new ArrayList<>();
    private final List<String> exposures = new ArrayList<>();
    private final List<JsonObject> uattRequests = new ArrayList<>();

    private ConfigServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Listens on 127.0.0.1 at the ports of the app's URLs, with the key and certificate of the PKCS12 keystore. */
    public static ConfigServer start(Path dataFile, Path keyStore, String password) throws Exception {
        return start(dataFile, keyStore, password, CONFIG_PORT, UATT_PORT, DR_PORT);
    }

    public static ConfigServer start(Path dataFile, Path keyStore, String password, int configPort, int uattPort,
                                     int drPort) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);

        ConfigServer server = new ConfigServer(dataFile);
        try {
            server.listen(ssl, configPort, server::handleConfig);
            server.listen(ssl, uattPort, server::handleUatt);
            server.listen(ssl, drPort, server::handleDr);
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    private void listen(SSLContext ssl, int port, ServerSupport.Handler handler) throws IOException {
        servers.add(ServerSupport.listen(ssl, port, executor, handler));
    }

    public void stop() {
        for (HttpsServer https : servers) {
            https.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** The decoded request beans of the config requests received, oldest first. */
    public synchronized List<JsonObject> getConfigRequests() {
        return new ArrayList<>(configRequests);
    }

    /** The event keys of the A/B exposures accepted, oldest first. */
    public synchronized List<String> getExposures() {
        return new ArrayList<>(exposures);
    }

    /** The decoded UATT request bodies received, oldest first. */
    public synchronized List<JsonObject> getUattRequests() {
        return new ArrayList<>(uattRequests);
    }

    // POST /?ENCODE_DATA=..&sign=..&scVer=1.1 is a config request; without scVer it is an A/B exposure callback.
    private void handleConfig(HttpExchange exchange) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String data = decodeSigned(query.get("ENCODE_DATA"), query.get("sign"));
        JsonObject answer = new JsonObject();
        if (data == null) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "bad ENCODE_DATA or sign");
        } else if (query.containsKey("scVer")) {
            answer = configAnswer(JsonParser.parseString(data).getAsJsonObject());
        } else {
            answer.addProperty("code", acceptExposure(data) ? "0000" : "1002");
        }
        reply(exchange, 200, encrypt(answer.toString(), CONFIG_KEY));
    }

    private JsonObject configAnswer(JsonObject request) throws Exception {
        synchronized (this) {
            configRequests.add(request);
        }
        JsonObject file = readData();
        JsonObject params = file.has("paramValueMap") ? file.getAsJsonObject("paramValueMap") : new JsonObject();
        String hash = md5(params.toString());
        JsonElement cacheCode = request.get("cache_code");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("unixTimeStamp", System.currentTimeMillis());
        answer.addProperty("zoneTime", file.has("zoneTime") ? file.get("zoneTime").getAsString() : localZone());
        if (cacheCode != null && hash.equals(cacheCode.getAsString())) {
            JsonObject same = new JsonObject();
            same.addProperty("resultCache", "same");
            answer.add("paramValueMap", same);
        } else {
            answer.add("paramValueMap", params);
        }
        answer.addProperty("resultHashCode", hash);
        if (file.has("abValueMap")) {
            answer.add("abValueMap", file.get("abValueMap"));
        }
        return answer;
    }

    /** An exposure counts when its payload is one the data file gives out. */
    private boolean acceptExposure(String payload) throws IOException {
        JsonObject file = readData();
        if (!file.has("abValueMap")) {
            return false;
        }
        for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject("abValueMap").entrySet()) {
            if (payload.equals(entry.getValue().getAsString())) {
                synchronized (this) {
                    exposures.add(entry.getKey());
                }
                return true;
            }
        }
        return false;
    }

    // POST /UattServ/getUatt with {"encodeData":..,"sign":..}
    private void handleUatt(HttpExchange exchange) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/UattServ/getUatt".equals(exchange.getRequestURI().getPath())) {
            reply(exchange, 404, "");
            return;
        }
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String data = decodeSigned(optString(body, "encodeData"), optString(body, "sign"));
        JsonObject answer = new JsonObject();
        JsonElement uatt = readData().get("uatt");
        if (data == null) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "bad encodeData or sign");
        } else {
            synchronized (this) {
                uattRequests.add(JsonParser.parseString(data).getAsJsonObject());
            }
            if (uatt != null && uatt.isJsonObject() && uatt.getAsJsonObject().size() > 0) {
                answer.addProperty("code", "0000");
                answer.add("data", uatt);
            } else {
                answer.addProperty("code", "0001");
                answer.addProperty("msg", "no uatt config");
            }
        }
        reply(exchange, 200, encrypt(answer.toString(), UATT_KEY));
    }

    // GET /dr/drcfg?id=<app key>: the plain JSON of "drcfg", or an empty body when there is none.
    private void handleDr(HttpExchange exchange) throws Exception {
        String id = parseQuery(exchange.getRequestURI().getRawQuery()).get("id");
        if (!"/dr/drcfg".equals(exchange.getRequestURI().getPath()) || id == null || id.isEmpty()) {
            reply(exchange, 404, "");
            return;
        }
        JsonElement dr = readData().get("drcfg");
        reply(exchange, 200, dr == null || dr.isJsonNull() ? "" : dr.toString());
    }

    private JsonObject readData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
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

    /** Base64 of AES/CBC/PKCS5Padding with the zero iv, the key padded with '0' to 16 (as app.util.AesUtils). */
    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(IV)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] pad16(String key) {
        StringBuilder sb = new StringBuilder(key == null ? "" : key);
        while (sb.length() < 16) {
            sb.append('0');
        }
        sb.setLength(16);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String localZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    private static String optString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ServerSupport.reply(exchange, status, body, "text/plain; charset=utf-8");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: ConfigServer DATA_FILE KEYSTORE.p12 [PASSWORD]");
            System.exit(2);
        }
        start(Paths.get(args[0]), Paths.get(args[1]), args.length > 2 ? args[2] : "changeit");
        System.out.println("ConfigServer listening on 127.0.0.1:" + CONFIG_PORT + ", " + UATT_PORT + ", " + DR_PORT);
        Thread.currentThread().join();
    }
}
