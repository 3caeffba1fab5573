// Stand-in for the publisher's game-service servers, which can't be had: cloud save
// (https://archive.cloudsave.example:8637/FenriRexServ/device/*, files on https://cdn-archive.cloudsave.example),
// sensitive words (https://sensitivewordserv.example:8632/sensitive/v1/*/check), STS tokens
// (https://sts.example:8644/StsServ/sts/token) with the S3 endpoint they sign for (https://<bucket>.s3.<region>.amazonaws.com),
// rank lists (https://ranklist.example:8645/RankListServ/rank/*) and redeem codes (https://redeem.example:8646/RedeemServ/redeem/*).
// It keeps everything in memory, decodes ENCODE_DATA as libappJni's jniCall("3") encodes it (URL-safe Base64 of the
// UTF-8 text, no padding) and answers with the codes the app checks.
// Run in the test's JVM: ServicesServer.start(KEYSTORE.p12, PASSWORD) (keys: make-tls.sh OUTDIR; the hosts are in
// stubs/server/hosts; port 443 needs root or CAP_NET_BIND_SERVICE), or main(KEYSTORE [PASSWORD]).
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Cloud save: form {"":"1.1", ENCODE_DATA: {dataKey|dataKeys, deviceId, "": value}}; answer AES/CBC/PKCS5 (key ""
 * padded with '0', IV "0000000000000000", Base64) of {"code":"0000"} / getData {"code":"0000","data":{"downloadUrl"}}
 * or {"code":"-10"} when there is none; "1001" bad request. The file is GET from the cdn host at downloadUrl.
 * Sensitive words: form {"":"2.2", ENCODE_DATA: {"":appKey, lexicon, scene, text|img}}; answer (encrypted as above)
 * {"code":"200","msg":"success","data":{"levelFlag":hit,"requestId","hitWords"}}, "400" bad request.
 * STS: ENCODE_DATA={"":tag} in the query; answer (encrypted as above) {"code":"0","data":{accessKeyId,
 * accessKeySecret,token,endpoint,bucket,region}}, "1001" unknown tag. S3: PUT /key, AWS Signature V4 with those
 * credentials (x-amz-security-token), 200 or an S3 XML error (403 on a bad signature, key or token).
 * Rank list and redeem: form ENCODE_DATA of the JSON params with deviceId; plain answer {"code","msg","data"}:
 * "0000" success, "1001" bad request, "1002" not found (no entry, unknown code or type), "1003" code already used.
 */
public class ServicesServer {
    public static final int ARCHIVE_PORT = 8637;
    public static final int SENSITIVE_PORT = 8632;
    public static final int STS_PORT = 8644;
    public static final int RANK_PORT = 8645;
    public static final int REDEEM_PORT = 8646;
    /** cdn-archive.cloudsave.example and the S3 hosts: https without a port. */
    public static final int HTTPS_PORT = 443;

    public static final String CDN_HOST = "cdn-archive.cloudsave.example";
    public static final String REGION = "us-east-1";
    private static final long TOKEN_LIFE_MS = 3600_000L;
    private static final String AES_IV = "0000000000000000";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One S3 object as received. */
    public static final class StoredObject {
        public final byte[] data;
        public final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** One redeem code. */
    public static final class Code {
        public final String code;
        public final String type;
        public final String reward;
        public String owner;
        public String usedBy;
        public String usedType;

        Code(String code, String type, String reward) {
            this.code = code;
            this.type = type;
            this.reward = reward;
        }
    }

    private static final class Credentials {
        String accessKeyId;
        String secret;
        String token;
        String bucket;
        long expires;
    }

    private static final class RankEntry {
        String userId;
        String customName;
        double value;
        long time;
    }

    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ServicesServer");
        t.setDaemon(true);
        return t;
    });
    /** deviceId + "/" + dataKey -> cdn token; cdn token -> saved value as the app sent it. */
    private final Map<String, String> archiveTokens = new HashMap<>();
    private final Map<String, String> archiveFiles = new HashMap<>();
    private final Map<String, List<String>> words = new HashMap<>();
    private final List<String> blockedImages = new ArrayList<>();
    /** STS tag -> bucket. */
    private final Map<String, String> buckets = new HashMap<>();
    private final Map<String, Credentials> credentials = new HashMap<>();
    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    /** board key -> userId -> entry. */
    private final Map<String, Map<String, RankEntry>> boards = new LinkedHashMap<>();
    private final Map<String, String> redeemTypes = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private ServicesServer() {
        // the tags the app asks tokens for (ApmReporter, GameLogCollectProviderImpl)
        buckets.put("bugly", "bugly");
        buckets.put("feedback", "feedback");
    }

    /** Listens on 127.0.0.1 at the ports of the app's URLs, with the key and certificate of the PKCS12 keystore. */
    public static ServicesServer start(Path keyStore, String password) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);
        ServicesServer server = new ServicesServer();
        try {
            server.listen(ssl, ARCHIVE_PORT, server::handleArchive);
            server.listen(ssl, SENSITIVE_PORT, server::handleSensitive);
            server.listen(ssl, STS_PORT, server::handleSts);
            server.listen(ssl, RANK_PORT, server::handleRank);
            server.listen(ssl, REDEEM_PORT, server::handleRedeem);
            server.listen(ssl, HTTPS_PORT, server::handleHttpsHosts);
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    private void listen(SSLContext ssl, int port, ServerSupport.Handler handler) throws IOException {
        servers.add(ServerSupport.listen(ssl, port, executor, exchange -> {
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            }
            handler.handle(exchange);
        }));
    }

    public void stop() {
        for (HttpsServer https : servers) {
            https.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- the test's side

    /** Method and path of the requests received, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The saved value of a device's key as the app sent it (URL-encoded), or null. */
    public synchronized String getArchive(String deviceId, String dataKey) {
        String token = archiveTokens.get(deviceId + "/" + dataKey);
        return token == null ? null : archiveFiles.get(token);
    }

    /** A word the check of lexicon ("0" common, "1" the licensed-game lexicon) finds in a text. */
    public synchronized void addWord(String lexicon, String word) {
        words.computeIfAbsent(lexicon, k -> new ArrayList<>()).add(word.toLowerCase(Locale.ROOT));
    }

    /** An image (as the app names it: url or data) that the image check refuses. */
    public synchronized void blockImage(String img) {
        blockedImages.add(img);
    }

    /** The object stored under bucket and key, or null. */
    public synchronized StoredObject getObject(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** "bucket/key" of every stored object. */
    public synchronized List<String> getObjectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    /** A code type that redeemGetCode hands out, with its reward. */
    public synchronized void addRedeemType(String type, String reward) {
        redeemTypes.put(type, reward);
    }

    /** A code given out by operations (not bound to a device). */
    public synchronized void addCode(String code, String type, String reward) {
        codes.put(code, new Code(code, type, reward));
    }

    public synchronized Code getCode(String code) {
        return codes.get(code);
    }

    // ---------------------------------------------------------------- cloud save

    private void handleArchive(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        JsonObject in = decodeData(form.get("ENCODE_DATA"));
        String op = path.startsWith("/FenriRexServ/device/") ? path.substring("/FenriRexServ/device/".length()) : "";
        JsonObject out;
        String deviceId = in == null ? null : str(in, "deviceId");
        if (!"1.1".equals(form.get("")) || isEmpty(deviceId)) {
            out = result("1001", "bad request");
        } else {
            synchronized (this) {
                out = archive(op, deviceId, in);
            }
        }
        reply(exchange, 200, encrypt(out.toString()));
    }

    private JsonObject archive(String op, String deviceId, JsonObject in) {
        String dataKey = str(in, "dataKey");
        switch (op) {
            case "reportData":
                String value = str(in, "");
                if (isEmpty(dataKey) || value == null) {
                    return result("1001", "dataKey and data required");
                }
                archiveFiles.remove(archiveTokens.get(deviceId + "/" + dataKey));
                String token = randomString(24);
                archiveTokens.put(deviceId + "/" + dataKey, token);
                archiveFiles.put(token, value);
                return result("0000", "success");
            case "getData":
                if (isEmpty(dataKey)) {
                    return result("1001", "dataKey required");
                }
                String file = archiveTokens.get(deviceId + "/" + dataKey);
                if (file == null) {
                    return result("-10", "no data");
                }
                JsonObject data = new JsonObject();
                data.addProperty("downloadUrl", "archive/" + file);
                JsonObject out = result("0000", "success");
                out.add("data", data);
                return out;
            case "delData":
                String keys = str(in, "dataKeys");
                List<String> names = new ArrayList<>();
                for (String name : archiveTokens.keySet()) {
                    if (name.startsWith(deviceId + "/")) {
                        names.add(name);
                    }
                }
                for (String name : names) {
                    // no dataKeys: every key of the device
                    if (isEmpty(keys) || List.of(keys.split(",")).contains(name.substring(deviceId.length() + 1))) {
                        archiveFiles.remove(archiveTokens.remove(name));
                    }
                }
                return result("0000", "success");
            default:
                return result("1001", "unknown path");
        }
    }

    private void handleHttpsHosts(HttpExchange exchange) throws Exception {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        if (host.equals(CDN_HOST)) {
            String path = exchange.getRequestURI().getPath();
            String file = null;
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/archive/")) {
                synchronized (this) {
                    file = archiveFiles.get(path.substring("/archive/".length()));
                }
            }
            reply(exchange, file == null ? 404 : 200, file == null ? "" : file);
        } else if (host.endsWith(".s3." + REGION + ".amazonaws.com")) {
            handleS3(exchange, host.substring(0, host.length() - (".s3." + REGION + ".amazonaws.com").length()));
        } else {
            reply(exchange, 404, "");
        }
    }

    // ---------------------------------------------------------------- sensitive words

    private void handleSensitive(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        JsonObject in = decodeData(form.get("ENCODE_DATA"));
        String field = "/sensitive/v1/text/check".equals(path) ? "text" : "/sensitive/v1/image/check".equals(path) ? "img" : null;
        String lexicon = in == null ? null : str(in, "lexicon");
        String info = in == null || field == null ? null : str(in, field);
        JsonObject out;
        if (!"2.2".equals(form.get("")) || isEmpty(info) || !("0".equals(lexicon) || "1".equals(lexicon))) {
            out = result("400", "bad request");
        } else {
            JsonArray hits = new JsonArray();
            synchronized (this) {
                if ("img".equals(field)) {
                    if (blockedImages.contains(info)) {
                        hits.add(info);
                    }
                } else {
                    for (String word : words.getOrDefault(lexicon, List.of())) {
                        if (info.toLowerCase(Locale.ROOT).contains(word)) {
                            hits.add(word);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("levelFlag", hits.size() > 0);
            data.addProperty("requestId", randomString(16));
            data.add("hitWords", hits);
            out = result("200", "success");
            out.add("data", data);
        }
        reply(exchange, 200, encrypt(out.toString()));
    }

    // ---------------------------------------------------------------- STS and S3

    private void handleSts(HttpExchange exchange) throws Exception {
        JsonObject in = "/StsServ/sts/token".equals(exchange.getRequestURI().getPath())
                ? decodeData(parseForm(exchange.getRequestURI().getRawQuery()).get("ENCODE_DATA")) : null;
        String tag = in == null ? null : str(in, "");
        JsonObject out;
        synchronized (this) {
            String bucket = tag == null ? null : buckets.get(tag);
            if (bucket == null) {
                out = result("1001", "unknown tag");
            } else {
                Credentials c = new Credentials();
                c.accessKeyId = "ASIA" + randomString(16).toUpperCase(Locale.ROOT);
                c.secret = randomString(40);
                c.token = randomString(64);
                c.bucket = bucket;
                c.expires = System.currentTimeMillis() + TOKEN_LIFE_MS;
                credentials.put(c.accessKeyId, c);
                JsonObject data = new JsonObject();
                data.addProperty("accessKeyId", c.accessKeyId);
                data.addProperty("accessKeySecret", c.secret);
                data.addProperty("token", c.token);
                data.addProperty("endpoint", "s3." + REGION + ".amazonaws.com");
                data.addProperty("bucket", bucket);
                data.addProperty("region", REGION);
                out = result("0", "success");
                out.add("data", data);
            }
        }
        reply(exchange, 200, encrypt(out.toString()));
    }

    private void handleS3(HttpExchange exchange, String bucket) throws Exception {
        // Only PUT is handled here; any other method gets 405 MethodNotAllowed, whereas S3 also
        // serves GET, HEAD and DELETE on objects.
        if (!"PUT".equals(exchange.getRequestMethod())) {
            s3Error(exchange, 405, "MethodNotAllowed");
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // Authorization: AWS4-HMAC-SHA256 Credential=KEY/DATE/REGION/s3/aws4_request, SignedHeaders=a;b, Signature=HEX
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Credentials are read from the Authorization header alone. A presigned URL that carries
        // X-Amz-Credential and X-Amz-Signature in its query therefore gets 400
        // AuthorizationHeaderMalformed here, while S3 accepts such query-string authentication.
        java.util.regex.Matcher m = auth == null ? null : java.util.regex.Pattern.compile(
                "AWS4-HMAC-SHA256 Credential=([^/]+)/(\\d{8})/([^/]+)/s3/aws4_request, SignedHeaders=([^,]+), Signature=([0-9a-f]{64})")
                .matcher(auth);
        // The x-amz-date header is required here; Signature V4 also lets the Date header stand in
        // when x-amz-date is absent.
        String amzDate = exchange.getRequestHeaders().getFirst("x-amz-date");
        if (m == null || !m.matches() || amzDate == null || !amzDate.startsWith(m.group(2)) || !REGION.equals(m.group(3))) {
            s3Error(exchange, 400, "AuthorizationHeaderMalformed");
            return;
        }
        Credentials c;
        synchronized (this) {
            c = credentials.get(m.group(1));
        }
        if (c == null) {
            s3Error(exchange, 403, "InvalidAccessKeyId");
            return;
        }
        if (c.expires < System.currentTimeMillis()) {
            s3Error(exchange, 403, "ExpiredToken");
            return;
        }
        if (!c.token.equals(exchange.getRequestHeaders().getFirst("x-amz-security-token"))) {
            s3Error(exchange, 403, "InvalidToken");
            return;
        }
        if (!c.bucket.equals(bucket)) {
            s3Error(exchange, 403, "AccessDenied");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date sent;
        try {
            sent = format.parse(amzDate);
        } catch (java.text.ParseException e) {
            s3Error(exchange, 400, "AuthorizationHeaderMalformed");
            return;
        }
        if (Math.abs(System.currentTimeMillis() - sent.getTime()) > 15 * 60_000L) {
            s3Error(exchange, 403, "RequestTimeTooSkewed");
            return;
        }
        String payloadHash = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        // Besides UNSIGNED-PAYLOAD, only a literal hex SHA-256 of the body passes. The
        // chunked-upload value STREAMING-AWS4-HMAC-SHA256-PAYLOAD, which S3 accepts, ends here
        // with 400 XAmzContentSHA256Mismatch, as does a request without the header.
        if (!"UNSIGNED-PAYLOAD".equals(payloadHash) && !hex(MessageDigest.getInstance("SHA-256").digest(body)).equals(payloadHash)) {
            s3Error(exchange, 400, "XAmzContentSHA256Mismatch");
            return;
        }
        // the canonical request as AWS Signature V4 defines it, from what was received
        StringBuilder headers = new StringBuilder();
        for (String name : m.group(4).split(";")) {
            String value = exchange.getRequestHeaders().getFirst(name);
            // Header values are only trimmed at both ends. Signature V4 also collapses each run of
            // spaces inside a value to one space, so a client that signs such a value gets
            // SignatureDoesNotMatch here where S3 would take it.
            headers.append(name).append(':').append(value == null ? "" : value.trim()).append('\n');
        }
        String query = exchange.getRequestURI().getRawQuery();
        // The raw query goes into the canonical request exactly as received. Signature V4 sorts
        // the parameters by name and encodes each name and value, so for example a query b=1&a=2
        // signed as a=2&b=1 matches on S3 but not here.
        String canonical = "PUT\n" + exchange.getRequestURI().getRawPath() + "\n" + (query == null ? "" : query) + "\n"
                + headers + "\n" + m.group(4) + "\n" + payloadHash;
        String scope = m.group(2) + "/" + REGION + "/s3/aws4_request";
        String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n"
                + hex(MessageDigest.getInstance("SHA-256").digest(canonical.getBytes(StandardCharsets.UTF_8)));
        byte[] key = ("AWS4" + c.secret).getBytes(StandardCharsets.UTF_8);
        for (String part : new String[]{m.group(2), REGION, "s3", "aws4_request"}) {
            key = hmac(key, part);
        }
        if (!hex(hmac(key, toSign)).equals(m.group(5))) {
            s3Error(exchange, 403, "SignatureDoesNotMatch");
            return;
        }
        String objectKey = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1).replace("+", "%2B"), StandardCharsets.UTF_8);
        synchronized (this) {
            // A PUT without Content-Type is stored with a null content type, while S3 records
            // binary/octet-stream for such an object.
            objects.put(bucket + "/" + objectKey, new StoredObject(body, exchange.getRequestHeaders().getFirst("Content-Type")));
        }
        exchange.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
        reply(exchange, 200, "");
    }

    private static void s3Error(HttpExchange exchange, int status, String code) throws IOException {
        // The error document holds only Code, whereas S3 error bodies also carry Message,
        // RequestId and HostId.
        reply(exchange, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code></Error>");
    }

    // ---------------------------------------------------------------- rank lists

    private void handleRank(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        JsonObject in = decodeData(readForm(exchange).get("ENCODE_DATA"));
        JsonObject out;
        if (in == null || isEmpty(str(in, "deviceId")) || isEmpty(str(in, "gameId")) || !path.startsWith("/RankListServ/rank/")) {
            out = result("1001", "bad request");
        } else {
            synchronized (this) {
                out = rank(path.substring("/RankListServ/rank/".length()), in);
            }
        }
        reply(exchange, 200, out.toString());
    }

    private JsonObject rank(String op, JsonObject in) {
        String zone = str(in, "zone") == null ? "" : str(in, "zone");
        String userId = str(in, "userId");
        if ("queryRank".equals(op)) {
            JsonArray list = new JsonArray();
            String prefix = str(in, "gameId") + "|" + zone + "|";
            for (Map.Entry<String, Map<String, RankEntry>> board : boards.entrySet()) {
                String[] parts = board.getKey().split("\\|", -1);
                if (board.getKey().startsWith(prefix) && parts[4].equals(period(Integer.parseInt(parts[3])))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("rankPropertyName", parts[2]);
                    item.addProperty("timeSection", Integer.parseInt(parts[3]));
                    item.addProperty("total", board.getValue().size());
                    list.add(item);
                }
            }
            return success(list);
        }
        String property = str(in, "rankPropertyName");
        int section = in.has("timeSection") ? in.get("timeSection").getAsInt() : -1;
        if (isEmpty(property) || period(section) == null) {
            return result("1001", "rankPropertyName and timeSection (0 all, 1 day, 2 week, 3 month) required");
        }
        String boardKey = str(in, "gameId") + "|" + zone + "|" + property + "|" + section + "|" + period(section);
        Map<String, RankEntry> board = boards.getOrDefault(boardKey, new LinkedHashMap<>());
        switch (op) {
            case "addRankData": {
                double value;
                try {
                    value = Double.parseDouble(str(in, "value"));
                } catch (RuntimeException e) {
                    return result("1001", "value must be a number");
                }
                if (isEmpty(userId)) {
                    return result("1001", "userId required");
                }
                boards.put(boardKey, board);
                RankEntry entry = board.get(userId);
                if (entry == null) {
                    entry = new RankEntry();
                    entry.userId = userId;
                    entry.value = value;
                    entry.time = System.currentTimeMillis();
                    board.put(userId, entry);
                } else if (value > entry.value) {
                    // a list keeps each user's best value
                    entry.value = value;
                    entry.time = System.currentTimeMillis();
                }
                if (!isEmpty(str(in, "customName"))) {
                    entry.customName = str(in, "customName");
                }
                JsonObject data = new JsonObject();
                data.add("self", rankItem(sorted(board), entry));
                data.addProperty("total", board.size());
                return success(data);
            }
            case "queryRankList": {
                int rank = in.has("rank") ? in.get("rank").getAsInt() : 0;
                int size = in.has("size") ? in.get("size").getAsInt() : 0;
                if (rank < 1 || size < 1 || size > 100) {
                    return result("1001", "rank >= 1 and size 1..100 required");
                }
                List<RankEntry> all = sorted(board);
                JsonArray list = new JsonArray();
                for (int i = rank - 1; i < all.size() && i < rank - 1 + size; i++) {
                    list.add(rankItem(all, all.get(i)));
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.add("list", list);
                if (!isEmpty(userId) && board.containsKey(userId)) {
                    data.add("self", rankItem(all, board.get(userId)));
                }
                return success(data);
            }
            case "queryUserRankList": {
                if (isEmpty(userId)) {
                    return result("1001", "userId required");
                }
                if (!board.containsKey(userId)) {
                    return result("1002", "user not ranked");
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", board.size());
                data.add("self", rankItem(sorted(board), board.get(userId)));
                return success(data);
            }
            default:
                return result("1001", "unknown path");
        }
    }

    /** The current period of a time section: 0 all time, 1 day, 2 ISO week, 3 month (UTC); null for others. */
    private static String period(int section) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        switch (section) {
            case 0:
                return "all";
            case 1:
                return today.toString();
            case 2:
                return today.get(IsoFields.WEEK_BASED_YEAR) + "-W" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case 3:
                return today.getYear() + "-" + today.getMonthValue();
            default:
                return null;
        }
    }

    /** Best value first; equal values: who reached it first. */
    private static List<RankEntry> sorted(Map<String, RankEntry> board) {
        List<RankEntry> all = new ArrayList<>(board.values());
        all.sort((a, b) -> a.value != b.value ? Double.compare(b.value, a.value) : Long.compare(a.time, b.time));
        return all;
    }

    private static JsonObject rankItem(List<RankEntry> all, RankEntry entry) {
        JsonObject item = new JsonObject();
        item.addProperty("rank", all.indexOf(entry) + 1);
        item.addProperty("userId", entry.userId);
        item.addProperty("customName", entry.customName == null ? "" : entry.customName);
        item.addProperty("value", entry.value);
        return item;
    }

    // ---------------------------------------------------------------- redeem codes

    private void handleRedeem(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        JsonObject in = decodeData(readForm(exchange).get("ENCODE_DATA"));
        String deviceId = in == null ? null : str(in, "deviceId");
        JsonObject out;
        if (isEmpty(deviceId) || !path.startsWith("/RedeemServ/redeem/")) {
            out = result("1001", "bad request");
        } else {
            synchronized (this) {
                out = redeem(path.substring("/RedeemServ/redeem/".length()), deviceId, in);
            }
        }
        reply(exchange, 200, out.toString());
    }

    private JsonObject redeem(String op, String deviceId, JsonObject in) {
        String type = str(in, "type");
        if ("getAllInfo".equals(op)) {
            JsonArray types = new JsonArray();
            for (Map.Entry<String, String> t : redeemTypes.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", t.getKey());
                item.addProperty("reward", t.getValue());
                types.add(item);
            }
            JsonArray mine = new JsonArray();
            for (Code c : codes.values()) {
                if (deviceId.equals(c.owner) || deviceId.equals(c.usedBy)) {
                    mine.add(codeItem(c));
                }
            }
            JsonObject data = new JsonObject();
            data.add("types", types);
            data.add("codes", mine);
            return success(data);
        }
        if ("getCode".equals(op)) {
            if (isEmpty(type)) {
                return result("1001", "type required");
            }
            if (!redeemTypes.containsKey(type)) {
                return result("1002", "unknown type");
            }
            for (Code c : codes.values()) {
                if (deviceId.equals(c.owner) && type.equals(c.type)) {
                    return success(codeItem(c));
                }
            }
            Code c = new Code(randomString(8).toUpperCase(Locale.ROOT), type, redeemTypes.get(type));
            c.owner = deviceId;
            codes.put(c.code, c);
            return success(codeItem(c));
        }
        if (!"verifyCode".equals(op) && !"offCode".equals(op)) {
            return result("1001", "unknown path");
        }
        String code = str(in, "code");
        if (isEmpty(code)) {
            return result("1001", "code required");
        }
        Code c = codes.get(code);
        if (c == null) {
            return result("1002", "unknown code");
        }
        if (c.usedBy != null) {
            return result("1003", "code already used");
        }
        if ("offCode".equals(op)) {
            c.usedBy = deviceId;
            c.usedType = type;
        }
        return success(codeItem(c));
    }

    private static JsonObject codeItem(Code c) {
        JsonObject item = new JsonObject();
        item.addProperty("code", c.code);
        item.addProperty("type", c.type);
        item.addProperty("reward", c.reward);
        item.addProperty("used", c.usedBy != null);
        return item;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject result(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject out = result("0000", "success");
        out.add("data", data);
        return out;
    }

    /** ENCODE_DATA as jniCall("3") makes it: URL-safe Base64 of the UTF-8 JSON text, no padding; null if it is not. */
    static JsonObject decodeData(String encoded) {
        if (isEmpty(encoded)) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String str(JsonObject in, String key) {
        JsonElement element = in.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Base64 of AES/CBC/PKCS5Padding, key "" padded with '0' to 16 and the zero IV, as app.util.AesUtils decrypts. */
    static String encrypt(String text) throws Exception {
        byte[] zeros = AES_IV.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(zeros, "AES"), new IvParameterSpec(zeros));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ServerSupport.reply(exchange, status, body, "text/plain; charset=utf-8");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ServicesServer KEYSTORE.p12 [PASSWORD]");
            System.exit(2);
        }
        start(Paths.get(args[0]), args.length > 1 ? args[1] : "changeit");
        System.out.println("ServicesServer listening on 127.0.0.1:" + ARCHIVE_PORT + ", " + SENSITIVE_PORT + ", " + STS_PORT
                + ", " + RANK_PORT + ", " + REDEEM_PORT + ", " + HTTPS_PORT);
        Thread.currentThread().join();
    }
}
