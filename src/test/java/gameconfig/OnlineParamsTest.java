package gameconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.onlineconfig.OnlineConfigStartTest;
import server.ConfigServer;

/** Game domain / CDN config from the shipped asset, with the disaster-recovery hosts from the config server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OnlineParamsTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void domainConfigFromTheAssetAndDisasterHostsStored() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{},\"drcfg\":{\"sdk\":\"alt-sdk.net\",\"game\":\"alt-game.com\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The config server answers a request that names the app: give the app its app key constant.
        com.common.tasks.DeviceScoreFileTaskTest.setAppConstant("UMENG_APPKEY", "appkey1");

        // The shipped asset names no game or CDN domains: the engine gets "" for each, and the group "".
        assertEquals("", GameActHelper.getGameBizDomainStatic("game", "biz"));
        assertEquals("", GameActHelper.getGameNetGroup());
        assertNull(OnlineParams.getInstance().getNewEncryptHost());

        // The start asked already, with the app key this build ships (none); ask again as the app with one.
        OnlineParams.getInstance().loadSafelyHost();
        OnlineConfigStartTest.idleUntil(() -> !SharedPreferencesUtil.getInstance()
                .getString(UserApp.curApp(), "APP_DISEASE_CONFIG_HOST", "").isEmpty());
        assertEquals("{\"sdk\":\"alt-sdk.net\",\"game\":\"alt-game.com\"}",
                SharedPreferencesUtil.getInstance().getString(UserApp.curApp(), "APP_DISEASE_CONFIG_HOST", ""));
    }

    @Test
    public void plainConfigTextIsKeptAndUndecryptableTextComesBackAsGiven() {
        RuntimeEnvironment.getApplication();
        assertEquals("{\"appId\":\"1\"}", OnlineParams.getInstance().getDecryptConfig("{\"appId\":\"1\"}"));
        assertEquals("", OnlineParams.getInstance().getDecryptConfig(""));
    }
}
