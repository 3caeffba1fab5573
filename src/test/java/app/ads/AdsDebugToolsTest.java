/*
 * Creates the APP_TOOLS marker files and saves the network list before the game page is pushed. It
 * then checks the ad test flag and searches the window's view tree for a showbanner button. Last,
 * it serves a config whose INT zone lists two networks and reads which of them the zone keeps.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.onlineconfig.OnlineConfigStartTest;
import com.adv.core.AdsFlow;
import com.common.common.utils.SharedPreferencesUtil;
import config.AdzConfig3;
import manager.AdConfigManager;

import java.io.File;
import java.util.List;

import miteVio.GameActManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The ads debug tools: with the log and ad-test marker files, the game page gets the ad test bar, and the networks
 * saved in the tools (testPlatList) are the only ones a zone of the ad config keeps.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdsDebugToolsTest {
    @Test
    public void markerFilesBringTheAdTestBar() throws Exception {
        File tools = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS");
        // mkdirs and createNewFile return false when the folder or file already exists, so
        // leftovers from an earlier run on the same storage fail this check.
        assertTrue(tools.mkdirs() && new File(tools, "_CommonTestModel").createNewFile()
                && new File(tools, "_AdTest").createNewFile());
        // The saved list holds one entry, Admob, followed by a trailing comma.
        SharedPreferencesUtil.getInstance().setString(RuntimeEnvironment.getApplication(), "testPlatList", "Admob,");
        OnlineConfigStartTest.pushGamePage();
        Activity game = GameActManager.getInstance().getGameTemplate().getAct();
        assertTrue(AdsTestUtils.getInstance().isOpenAdsTest);
        assertTrue(hasButton(game.getWindow().getDecorView(), "showbanner"));

        // Zone INT carries platId 106 and platId 642. With only Admob in the test list, the
        // assertions expect just 642 to remain after filtering.
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":[{\"adzId\":7,\"adzType\":1,"
                + "\"adzCode\":\"INT\",\"adPlatDistribConfigs\":[{\"platId\":106,\"adzPlat\":3,\"adIdVals\":\"1,2\"},"
                + "{\"platId\":642,\"adzPlat\":4,\"adIdVals\":\"g,i\"}]}]}");
        List<AdzConfig3> plats = AdConfigManager.getInstance().getAdsConfig("INT").adPlatDistribConfigs;
        assertEquals(1, plats.size());
        assertEquals(642, plats.get(0).platId);
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the given string exactly;
     * contentEquals compares the Button's CharSequence text directly.
     */
    private static boolean hasButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasButton(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
