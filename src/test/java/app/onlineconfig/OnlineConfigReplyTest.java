/*
 * Checks what the online-config parser stores and what it refuses. A correctly signed request gets
 * a reply that the parser accepts and stores. After the served data changes, a request with a
 * wrong sign gets code 1001; the parser marks it unsuccessful and the earlier value stays. Replies
 * with code 0000 but no params, or with another code, are not successes and store nothing.
 */
package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.CryptoUtil;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.ConfigServer;

/** The rules the online-config reply rests on: what is stored, what is refused. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigReplyTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Posts the query to the settings host and returns the raw body. The reply comes back
     * encrypted, so callers pass it through OnlineConfigUtil.decrypt.
     */
    private static String post(String query) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("https://settings.example:8608/?" + query).openConnection();
        conn.setRequestMethod("POST");
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Builds a parser, with its requester and reporter, around the given store so that parsed
     * results land in that store.
     */
    private static ResultParser parser(Application app, OnlineConfigStore store) {
        return new ResultParser(new OnlineConfigRequester(app, store, new OnlineConfigReporter()), store, new OnlineConfigReporter());
    }

    @Test
    public void aReplyToABadSignIsRefusedAndTheStoredValuesStay() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{\"greeting\":\"hello\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfigStore store = new OnlineConfigStore();
        String bean = "{\"aid\":\"\",\"cache_code\":\"\"}";
        // The good request carries the encrypted bean with the bean's MD5 as its sign. The bad one
        // below keeps the same data but swaps in a different sign.
        String good = "ENCODE_DATA=" + CryptoUtil.EasyEncrypt(bean) + "&sign=" + CryptoUtil.getMD5String(bean) + "&scVer=1.1";

        SyncResult first = parser(app, store).parseResultData(app, OnlineConfigUtil.decrypt(post(good)));
        assertTrue(first.success);
        assertEquals("hello", store.getConfigParams("greeting"));

        // The served value changes before the bad request, so a stored "changed" would show that
        // the refused reply had been applied.
        Files.write(data, "{\"paramValueMap\":{\"greeting\":\"changed\"}}".getBytes(StandardCharsets.UTF_8));
        String bad = "ENCODE_DATA=" + CryptoUtil.EasyEncrypt(bean) + "&sign=0123&scVer=1.1";
        String answer = OnlineConfigUtil.decrypt(post(bad));
        assertEquals("1001", JsonParser.parseString(answer).getAsJsonObject().get("code").getAsString());
        assertFalse(parser(app, store).parseResultData(app, answer).success);
        assertEquals("hello", store.getConfigParams("greeting"));
    }

    @Test
    public void aReplyWithoutParamsOrWithAnotherCodeIsNoSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfigStore store = new OnlineConfigStore();
        assertFalse(parser(app, store).parseResultData(app, "{\"code\":\"0000\",\"unixTimeStamp\":1}").success);
        assertFalse(parser(app, store).parseResultData(app, "{\"code\":\"0001\",\"paramValueMap\":{\"k\":\"v\"}}").success);
        // An unknown key reads as an empty string, showing that the second reply's k was never
        // stored.
        assertEquals("", store.getConfigParams("k"));
    }
}
