package fenrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.game.GameCallbackBridge;

import com.common.common.utils.DevicesUtils;
import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.List;

import server.ServicesServer;

/** Cloud save from the engine: GameActHelper -> FenriRexHelper -> the archive server -> GameCallbackBridge. */
@RunWith(RobolectricTestRunner.class)
public class FenriRexHelperTest {
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<Object> answer(String name, Runnable call) throws InterruptedException {
        GameCallbackBridge.clearReceived();
        call.run();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast(name) != null);
        assertNotNull(name, GameCallbackBridge.getLast(name));
        return GameCallbackBridge.getLast(name).args;
    }

    @Test
    public void engineSavesGetsAndDeletesAKeysGameData() throws Exception {
        String device = DevicesUtils.getDeviceId();
        assertEquals(1, answer("uploadFenriRexCallback", () -> GameActHelper.uploadFenriRex("slot1", "{\"level\":7}")).get(0));
        assertNotNull(server.getArchive(device, "slot1"));

        List<Object> pulled = answer("pullFenriRexCallback", () -> GameActHelper.pullFenriRex("slot1"));
        assertEquals(pulled.toString(), 1, pulled.get(0));
        // the engine gets the file the server keeps for the key
        assertEquals(URLDecoder.decode(server.getArchive(device, "slot1"), "UTF-8"), pulled.get(3));

        assertEquals(1, answer("deleteFenriRexCallback", () -> GameActHelper.deleteFenriRex("slot1")).get(0));
        assertNull(server.getArchive(device, "slot1"));
    }

    @Test
    public void aKeyWithNoDataGivesEmptyDataAndAServerErrorGivesFailure() throws Exception {
        List<Object> none = answer("pullFenriRexCallback", () -> GameActHelper.pullFenriRex("never-saved"));
        assertEquals(none.toString(), 1, none.get(0));
        assertEquals("", none.get(3));

        server.stop();
        assertEquals(0, answer("uploadFenriRexCallback", () -> GameActHelper.uploadFenriRex("slot1", "x")).get(0));
    }
}
