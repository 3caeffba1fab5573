/*
 * Checks the rank list round trip as the engine drives it: a local ServicesServer runs for each
 * test, engine-side calls add two scores and then query the list, and each call's outcome is read
 * back as the arguments of the callback that GamePage.answer is told to wait for.
 */
package ranklist;

import static org.junit.Assert.assertEquals;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.file.Paths;
import java.util.List;

import server.ServicesServer;

/** Rank list from the engine on the game page: GameActHelper -> RankListFacade -> RankListProviderImpl -> server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RankListProviderImplTest {
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        // Started before and stopped after every test, so each test talks to its own server
        // instance.
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void engineEntersScoresAndReadsTheList() throws Exception {
        GamePage.start();
        GameActHelper.setGameId(1001); // the engine names its game
        List<Object> added = GamePage.answer("ranklistAddRankDataCallback", () -> GameActHelper.ranklistAddRankData("120", "u1", "score", "Ann", 0));
        // Index 0 is the callback's code, expected to be 0; the whole list is the assertion
        // message, so a failure shows the text the server sent back.
        assertEquals(added.toString(), 0, added.get(0));
        GamePage.answer("ranklistAddRankDataCallback", () -> GameActHelper.ranklistAddRankData("300", "u2", "score", "Bob", 0));

        List<Object> list = GamePage.answer("ranklistQueryRankListCallback", () -> GameActHelper.ranklistQueryRankList("u1", "Ann", 1, 10, 0, "score"));
        assertEquals(list.toString(), 0, list.get(0));
        // Index 1 is the callback's message, a JSON text holding total, list and self.
        JSONObject data = new JSONObject((String) list.get(1));
        assertEquals(2, data.getInt("total"));
        // Ann entered 120 and Bob 300, so with two entries Bob's u2 heads the list and Ann, the
        // querying user, is ranked 2 in self; this shows the higher score ranks first.
        assertEquals("u2", data.getJSONArray("list").getJSONObject(0).getString("userId"));
        assertEquals(2, data.getJSONObject("self").getInt("rank"));
    }
}
