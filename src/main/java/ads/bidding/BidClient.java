/*
 * Sends bid requests off the calling thread. requestBid starts a named thread that builds the URL
 * from BidDeviceInfo, serializes the BidRequest with Gson, adds a device object, posts it and
 * parses the answer. The listener is called on that background thread in every case. It gets null
 * when the call fails, when the answer is empty or not 200, or when the price is not above 0.
 */
package ads.bidding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import bid.BidRequest;
import bid.BidResult;
import com.utils.AdsBidType;

/**
 * The bidding client: posts one BidRequest with the device fields of BidDeviceInfo to the bidding
 * server (reqBid, or reqBks for BKS) and hands back its BidResult, or null when there is no bid.
 */
public class BidClient {
    public interface BidListener {
        void onBidResult(BidResult result);
    }

    /**
     * One Gson shared by every bid thread; Gson instances can safely be shared between threads.
     */
    private static final Gson GSON = new Gson();

    public static void requestBid(final BidRequest request, final AdsBidType type, final BidListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BidResult result = null;
                try {
                    BidDeviceInfo info = BidDeviceInfo.getInstance();
                    // BKS goes to its own root URL and path; every other bidding type uses the S2S
                    // root.
                    String url = type == AdsBidType.BKS
                            ? info.getBidBKSRootUrl() + BidDeviceInfo.ADV_BIDDING_REQUEST_BIDBKS
                            : info.getBidS2SRootUrl() + BidDeviceInfo.ADV_BIDDING_REQUEST_BID;
                    JsonObject body = GSON.toJsonTree(request).getAsJsonObject();
                    JsonObject device = new JsonObject();
                    device.addProperty("pkg", info.getAppPkgName());
                    device.addProperty("ver", info.getVersionCode());
                    device.addProperty("os", "android");
                    device.addProperty("w", info.getScreenWith());
                    device.addProperty("h", info.getScreenHeight());
                    device.addProperty("connectiontype", info.getConnectionType());
                    device.addProperty("gaid", info.getGAID());
                    device.addProperty("country", info.getCountry());
                    // The device fields sit under "device" next to the request's own fields, and
                    // they replace any "device" member the request serialized to.
                    body.add("device", device);
                    String answer = post(url, body.toString());
                    if (answer != null && !answer.isEmpty()) {
                        result = GSON.fromJson(answer, BidResult.class);
                        // The !(price > 0) form also drops a NaN price, which a plain price <= 0
                        // check would keep.
                        if (result != null && !(result.getPrice() > 0)) {
                            result = null;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, from reading device info to parsing the answer, ends as a null
                    // result, so the listener is still told.
                    result = null;
                }
                listener.onBidResult(result);
            }
        }, "ads-bid").start();
    }

    /** POSTs JSON; the body of a 200 answer, else null (204 = no bid). */
    static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each 5 s limit bounds one phase, connecting or reading, not the whole call.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, including 204, returns null without reading the body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                // read returns -1 at end of stream; the 4096-byte buffer is never empty, so a 0
                // return does not occur here.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs on every path, including the early null return and any exception.
            conn.disconnect();
        }
    }
}
