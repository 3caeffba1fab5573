// Stand-in for the publisher's pay servers, which can't be had: https://pay.pay-service.example:8609 and
// https://payverify.pay-service.example:8640 (PayFacade.getPayHostBasedOnConfig; the gift hosts of
// GivenGiftProviderImpl use the same ports). It keeps orders in memory, checks every purchase it is asked to verify
// against what the stand-in Play store (com.android.billingclient.api.TestPlayStore) recorded, decodes ENCODE_DATA
// as libappJni's jniCall("3") encodes it (URL-safe Base64 of the UTF-8 text, no padding) and encrypts its replies
// the way app.pay.PayNetClient decrypts them (AES/CBC/PKCS5, key "" padded with '0', IV "0000000000000000");
// the gift requests of app.net.NetRequester come as plain JSON and are answered in plain JSON.
// Run in the test's JVM: PayServer.start(KEYSTORE.p12, PASSWORD)  (keys: make-tls.sh OUTDIR pay.pay-service.example
// payverify.pay-service.example pay.paysvc.example verify.paysvc.example), or main(KEYSTORE [PASSWORD]).
package server;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPlayStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Endpoints (v2 bodies are k=v&amp;k=v, v3 bodies JSON, both inside ENCODE_DATA and answered encrypted; gift bodies
 * plain JSON, answered plain):
 * v2 /PayServer/pay/v2/newOrder.do, /pay/qryOrderStatus.do, /pay/upPayResultNew.do, /pay/upSendResultNew.do,
 * /pay/upResendResult.do, /pay/qryFixOrder.do, /payAuth/OrderToVerify, /refund/orderList (GET), /refund/finish;
 * v3 /PayServer/api/v3/order/preOrder, /verifyOrder, /purchaseOrder, /payResult, /updateShipStatus,
 * /list/queryOrderInfoListByOrderNos, /list/pending; gifts /PayServer/givenGift/qryGivenGift, /upSendGivenGiftResult.
 * Success is code "0". A test drives the server's own side with refund, requestFix, addGift, setBlacklisted,
 * setUnavailable.
 */
public class PayServer {
    public static final int PAY_PORT = 8609;
    public static final int VERIFY_PORT = 8640;

    public static final String CODE_OK = "0";
    public static final String CODE_BLACKLIST = "-1";
    public static final String CODE_NO_ORDER = "1001";
    public static final String CODE_BAD_PURCHASE = "1002";
    public static final String CODE_BAD_PARAM = "1003";

    // PayNetClient's AES key is a hidden string; it stays as the app gives it, which here is "".
    private static final String KEY = "";
    private static final String IV = "0000000000000000";
    private static final Gson GSON = new Gson();

    /** One order as the server keeps it. payStatus 0 open, 10 failed, 20 paid (verified); shipStatus 10 shipped, 12 refund taken back. */
    public static final class Order {
        public String orderNo;
        public String orderSign;
        public String prodId;
        public String prodName;
        public String deviceId;
        public String userId;
        public int prodNum = 1;
        public int payStatus;
        public String clientPayStatus = "";
        public int shipStatus;
        public String thirdOrderNo = "";
        public String token = "";
        public boolean refunded;
        public String fixAction;
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Purchase token to the order it was first verified for. */
    private final Map<String, String> usedTokens = new HashMap<>();
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PayServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Integer> unavailable = new HashMap<>();
    private boolean blacklisted;
    private long orderSeq;

    /** Listens on 127.0.0.1 at the ports of the app's pay URLs, with the key and certificate of the PKCS12 keystore. */
    public static PayServer start(Path keyStore, String password) throws Exception {
        return start(keyStore, password, PAY_PORT, VERIFY_PORT);
    }

    public static PayServer start(Path keyStore, String password, int payPort, int verifyPort) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);
        PayServer server = new PayServer();
        try {
            server.listen(ssl, payPort);
            server.listen(ssl, verifyPort);
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    private void listen(SSLContext ssl, int port) throws IOException {
        servers.add(ServerSupport.listen(ssl, port, executor, exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = readBody(exchange);
            // The gift requester (app.net.NetRequester) posts plain JSON and reads a plain reply.
            boolean plain = body.trim().startsWith("{");
            JsonObject in = plain ? JsonParser.parseString(body).getAsJsonObject() : decodeRequest(exchange.getRequestURI().getRawQuery(), body);
            JsonObject out;
            synchronized (this) {
                requests.add(path);
                Integer down = unavailable.get(path);
                if (down != null && down > 0) {
                    unavailable.put(path, down - 1);
                    out = null;
                } else {
                    out = handle(path, in);
                }
            }
            if (out == null) {
                reply(exchange, 503, "");
                return;
            }
            reply(exchange, 200, plain ? GSON.toJson(out) : encrypt(GSON.toJson(out)));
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

    public synchronized Order getOrder(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized List<Order> getOrders() {
        return new ArrayList<>(orders.values());
    }

    /** Paths of the requests received, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The store refunded the order: the game is told to take it back. */
    public synchronized void refund(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null) {
            o.refunded = true;
        }
    }

    /** Operations ask for the order to be delivered again (action as the game knows it). */
    public synchronized void requestFix(String orderNo, String action) {
        Order o = orders.get(orderNo);
        if (o != null) {
            o.fixAction = action;
        }
    }

    /** A gift granted to one device (deviceId null: every device). */
    public synchronized void addGift(String deviceId, String giftId, String prodId, int prodNum) {
        Map<String, Object> gift = new HashMap<>();
        gift.put("deviceId", deviceId);
        gift.put("id", giftId);
        gift.put("prodId", prodId);
        gift.put("prodNum", prodNum);
        gift.put("sent", false);
        gifts.add(gift);
    }

    /** Whether the game reported the gift delivered. */
    public synchronized boolean isGiftSent(String giftId) {
        for (Map<String, Object> gift : gifts) {
            if (giftId.equals(gift.get("id"))) {
                return Boolean.TRUE.equals(gift.get("sent"));
            }
        }
        return false;
    }

    /** The next requests to the path are answered 503 (the service is down for them). */
    public synchronized void setUnavailable(String path, int requests) {
        unavailable.put(path, requests);
    }

    /** New orders are refused with code "-1" (user in blacklist). */
    public synchronized void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject handle(String path, JsonObject in) throws Exception {
        switch (path) {
            case "/PayServer/pay/v2/newOrder.do":
            case "/PayServer/api/v3/order/preOrder": {
                if (blacklisted) {
                    return result(CODE_BLACKLIST, "user in blacklist");
                }
                Order o = newOrder(str(in, "prodId"), null);
                o.prodName = str(in, "prodName");
                o.deviceId = str(in, "deviceId");
                o.userId = str(in, "userId");
                JsonObject out = result(CODE_OK, "success");
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", o.orderNo);
                order.addProperty("orderSign", o.orderSign);
                if (path.contains("/v3/")) {
                    out.add("data", order);
                } else {
                    out.addProperty("orderNo", o.orderNo);
                    out.addProperty("orderSign", o.orderSign);
                }
                return out;
            }
            case "/PayServer/payAuth/OrderToVerify":
                return verify(str(in, "orderNo"), str(in, "platOrderNo"), str(in, "productId"), str(in, "credentials"), false);
            case "/PayServer/api/v3/order/verifyOrder":
                return verify(str(in, "orderNo"), str(in, "thirdOrderNo"), str(in, "productId"), credentials(in), false);
            case "/PayServer/api/v3/order/purchaseOrder":
                return verify(str(in, "orderNo"), str(in, "thirdOrderNo"), str(in, "prodId"), credentials(in), true);
            case "/PayServer/pay/qryOrderStatus.do":
            case "/PayServer/api/v3/order/list/queryOrderInfoListByOrderNos":
                return queryStatus(path.contains("/v3/"), orderNos(in));
            case "/PayServer/pay/upPayResultNew.do":
            case "/PayServer/api/v3/order/payResult": {
                Order o = orders.get(str(in, "orderNo"));
                if (o == null) {
                    return result(CODE_NO_ORDER, "order not found");
                }
                o.clientPayStatus = str(in, "payStatus");
                return result(CODE_OK, "success");
            }
            case "/PayServer/pay/upSendResultNew.do": {
                Order o = orders.get(str(in, "orderNo"));
                if (o == null) {
                    return result(CODE_NO_ORDER, "order not found");
                }
                if ("1".equals(str(in, "status"))) {
                    o.shipStatus = 10;
                }
                return result(CODE_OK, "success");
            }
            case "/PayServer/pay/upResendResult.do": {
                Order o = orders.get(str(in, "orderNo"));
                if (o == null) {
                    return result(CODE_NO_ORDER, "order not found");
                }
                o.fixAction = null;
                o.shipStatus = 10;
                return result(CODE_OK, "success");
            }
            case "/PayServer/api/v3/order/updateShipStatus": {
                Order o = orders.get(str(in, "orderNo"));
                if (o == null) {
                    return result(CODE_NO_ORDER, "order not found");
                }
                int ship = in.has("shipStatus") ? in.get("shipStatus").getAsInt() : 0;
                if (ship == 12 && !o.refunded) {
                    return result(CODE_BAD_PARAM, "order not refunded");
                }
                o.shipStatus = ship;
                if (ship == 10) {
                    o.fixAction = null;
                }
                return result(CODE_OK, "success");
            }
            case "/PayServer/pay/qryFixOrder.do": {
                JsonArray list = new JsonArray();
                for (Order o : orders.values()) {
                    if (o.fixAction != null) {
                        JsonObject item = item(o);
                        item.addProperty("action", o.fixAction);
                        list.add(item);
                    }
                }
                JsonObject out = result(CODE_OK, "success");
                out.add("listFixOrder", list);
                return out;
            }
            case "/PayServer/refund/orderList": {
                JsonObject data = new JsonObject();
                data.add("refundOrderList", refundList());
                JsonObject out = result(CODE_OK, "success");
                out.add("data", data);
                return out;
            }
            case "/PayServer/refund/finish": {
                Order o = orders.get(str(in, "orderNo"));
                if (o == null || !o.refunded) {
                    return result(CODE_NO_ORDER, "no refunded order");
                }
                o.shipStatus = 12;
                return result(CODE_OK, "success");
            }
            case "/PayServer/api/v3/order/list/pending": {
                JsonArray fix = new JsonArray();
                for (Order o : orders.values()) {
                    if (o.fixAction != null) {
                        fix.add(item(o));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("fixOrder", fix);
                data.add("refundOrder", refundList());
                JsonObject out = result(CODE_OK, "success");
                out.add("data", data);
                return out;
            }
            case "/PayServer/givenGift/qryGivenGift": {
                JsonArray list = new JsonArray();
                for (Map<String, Object> gift : gifts) {
                    Object device = gift.get("deviceId");
                    if (!Boolean.TRUE.equals(gift.get("sent")) && (device == null || device.equals(str(in, "deviceId")))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", (String) gift.get("id"));
                        item.addProperty("prodId", (String) gift.get("prodId"));
                        item.addProperty("prodNum", (Integer) gift.get("prodNum"));
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("giftList", list);
                JsonObject out = result(CODE_OK, "success");
                out.add("data", data);
                return out;
            }
            case "/PayServer/givenGift/upSendGivenGiftResult": {
                JsonElement results = in.get("upSendGiftResList");
                if (results == null || !results.isJsonArray()) {
                    return result(CODE_BAD_PARAM, "no upSendGiftResList");
                }
                List<String> ids = new ArrayList<>();
                for (JsonElement e : results.getAsJsonArray()) {
                    ids.add(str(e.getAsJsonObject(), "id"));
                }
                for (Map<String, Object> gift : gifts) {
                    Object device = gift.get("deviceId");
                    if (ids.contains(gift.get("id")) && (device == null || device.equals(str(in, "deviceId")))) {
                        gift.put("sent", true);
                    }
                }
                return result(CODE_OK, "success");
            }
            default:
                return result("404", "unknown path " + path);
        }
    }

    private Order newOrder(String prodId, String orderNo) throws Exception {
        Order o = new Order();
        o.orderNo = orderNo != null ? orderNo : String.format("%017d%08d", System.currentTimeMillis(), ++orderSeq);
        o.orderSign = md5(o.orderNo);
        o.prodId = prodId;
        orders.put(o.orderNo, o);
        return o;
    }

    /**
     * Grants the order only when the store really made this purchase: the token is one the store
     * recorded, for this product, paid, with this store order id, made for this order (or, for a
     * product the store keeps owned, shown again for a new order), and not verified for another
     * order before: a purchase token verifies one order only.
     */
    private JsonObject verify(String orderNo, String thirdOrderNo, String prodId, String token, boolean createOrder) throws Exception {
        Order o = orders.get(orderNo);
        if (o == null && createOrder && orderNo != null && !orderNo.isEmpty()) {
            o = newOrder(prodId, orderNo);
        }
        if (o == null) {
            return result(CODE_NO_ORDER, "order not found");
        }
        Purchase purchase = TestPlayStore.findPurchase(token);
        String failure = null;
        if (purchase == null) {
            failure = "unknown purchase token";
        } else if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            failure = "purchase not paid";
        } else if (!purchase.getProducts().contains(prodId) || (o.prodId != null && !o.prodId.isEmpty() && !o.prodId.equals(prodId))) {
            failure = "product mismatch";
        } else if (thirdOrderNo != null && !thirdOrderNo.isEmpty() && !thirdOrderNo.equals(purchase.getOrderId())) {
            failure = "store order mismatch";
        } else {
            AccountIdentifiers ids = purchase.getAccountIdentifiers();
            String madeFor = ids == null ? null : ids.getObfuscatedProfileId();
            String usedBy = usedTokens.get(token);
            // A purchase the store still holds as owned (not consumed) may be shown again for a new order
            // that no other order was verified with.
            boolean owned = TestPlayStore.isOwned(token);
            if (madeFor != null && !madeFor.equals(orderNo) && !owned) {
                failure = "purchase made for another order";
            } else if (usedBy != null && !usedBy.equals(orderNo)) {
                failure = "purchase already used";
            }
        }
        if (failure != null) {
            o.payStatus = o.payStatus == 20 ? 20 : 10;
            return result(CODE_BAD_PURCHASE, failure);
        }
        if (!usedTokens.containsKey(token)) {
            usedTokens.put(token, orderNo);
        }
        o.payStatus = 20;
        o.token = token;
        o.thirdOrderNo = purchase.getOrderId();
        o.prodNum = purchase.getQuantity();
        JsonObject out = result(CODE_OK, "success");
        JsonObject data = new JsonObject();
        data.addProperty("newestThirdOrderNo", purchase.getOrderId());
        out.add("data", data);
        return out;
    }

    private JsonObject queryStatus(boolean v3, List<String> orderNos) {
        JsonArray list = new JsonArray();
        for (String orderNo : orderNos) {
            Order o = orders.get(orderNo);
            if (o == null) {
                continue;
            }
            JsonObject item = item(o);
            if (v3) {
                item.addProperty("origThirdOrderNo", o.thirdOrderNo);
                item.addProperty("payStatus", o.payStatus);
                item.addProperty("shipStatus", o.shipStatus);
            } else {
                item.addProperty("platStatus", o.payStatus == 20 ? "1" : o.payStatus == 10 ? "2" : "0");
                item.addProperty("clientStatus", o.shipStatus == 10 ? "1" : "0");
                item.addProperty("clientPayStatus", o.clientPayStatus);
                item.addProperty("platOrderNo", o.thirdOrderNo);
            }
            list.add(item);
        }
        JsonObject out = result(CODE_OK, "success");
        out.add(v3 ? "data" : "result", list);
        return out;
    }

    private JsonArray refundList() {
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (o.refunded && o.shipStatus != 12) {
                list.add(item(o));
            }
        }
        return list;
    }

    private static JsonObject item(Order o) {
        JsonObject item = new JsonObject();
        item.addProperty("orderNo", o.orderNo);
        item.addProperty("prodId", o.prodId);
        item.addProperty("prodNum", o.prodNum);
        return item;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    // ---------------------------------------------------------------- request decoding

    /** The ENCODE_DATA of the form body or query: a JSON object, or k=v&amp;k=v pairs made into one. */
    static JsonObject decodeRequest(String rawQuery, String body) throws IOException {
        Map<String, String> fields = parseForm(rawQuery);
        fields.putAll(parseForm(body));
        String encoded = fields.get("ENCODE_DATA");
        JsonObject out = new JsonObject();
        if (encoded == null || encoded.isEmpty()) {
            return out;
        }
        String text = decodeData(encoded);
        if (text.trim().startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return out;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** jniCall("3") in reverse: URL-safe Base64 without padding, of UTF-8 text. */
    public static String decodeData(String encoded) {
        return new String(Base64.getUrlDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** v3 carries the purchase token in thirdInfo (a JSON string) as credentials. */
    private static String credentials(JsonObject in) {
        String third = str(in, "thirdInfo");
        if (third.startsWith("{")) {
            return str(JsonParser.parseString(third).getAsJsonObject(), "credentials");
        }
        return str(in, "credentials");
    }

    private static List<String> orderNos(JsonObject in) {
        List<String> list = new ArrayList<>();
        JsonElement e = in.get("orderNos");
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        } else if (e != null) {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- reply encoding

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad16(KEY), "AES"), new IvParameterSpec(pad16(IV)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** As app.util.AesUtils: the text padded with '0' (or cut) to 16 bytes. */
    private static byte[] pad16(String key) {
        StringBuilder sb = new StringBuilder(key);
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

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ServerSupport.reply(exchange, status, body, "text/plain; charset=utf-8");
    }

    public static void main(String[] args) throws Exception {
        PayServer server = start(Paths.get(args[0]), args.length > 1 ? args[1] : "changeit");
        System.out.println("PayServer on 127.0.0.1:" + PAY_PORT + " and :" + VERIFY_PORT);
        Thread.currentThread().join();
    }
}
