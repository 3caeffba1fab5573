/*
 * Runs the engine's save, pull and delete calls against a local archive server, started with a TLS
 * keystore before each test and stopped after it. Each call goes through GamePage.answer, which
 * clears the callback bridge, makes the call and waits for the named callback. The callback's
 * first argument is 1 for success and 0 for failure, and for a pull the fourth argument holds the
 * data.
 */
package fenrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
    /**
     * A fresh server for each test, so an archive saved in one test is not seen in the next.
     */
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void engineSavesGetsAndDeletesAKeysGameData() throws Exception {
        String device = DevicesUtils.getDeviceId();
        // The server keeps archives under the device id, so the test reads the server's copy back
        // with the same id.
        assertEquals(1, GamePage.answer("uploadFenriRexCallback", () -> GameActHelper.uploadFenriRex("slot1", "{\"level\":7}")).get(0));
        assertNotNull(server.getArchive(device, "slot1"));

        List<Object> pulled = GamePage.answer("pullFenriRexCallback", () -> GameActHelper.pullFenriRex("slot1"));
        // On failure, the message shows every callback argument.
        assertEquals(pulled.toString(), 1, pulled.get(0));
        // the engine gets the file the server keeps for the key
        assertEquals(URLDecoder.decode(server.getArchive(device, "slot1"), "UTF-8"), pulled.get(3));

        assertEquals(1, GamePage.answer("deleteFenriRexCallback", () -> GameActHelper.deleteFenriRex("slot1")).get(0));
        assertNull(server.getArchive(device, "slot1"));
    }

    @Test
    public void aKeyWithNoDataGivesEmptyDataAndAServerErrorGivesFailure() throws Exception {
        List<Object> none = GamePage.answer("pullFenriRexCallback", () -> GameActHelper.pullFenriRex("never-saved"));
        assertEquals(none.toString(), 1, none.get(0));
        // A key with no data still succeeds (1), with "" as its data rather than a failure.
        assertEquals("", none.get(3));

        // With the server down the upload answers 0; tearDown then calls stop a second time.
        server.stop();
        assertEquals(0, GamePage.answer("uploadFenriRexCallback", () -> GameActHelper.uploadFenriRex("slot1", "x")).get(0));
    }
}
