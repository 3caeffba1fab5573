package app.ads;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.onlineconfig.OnlineConfigStartTest;

import java.io.File;

import miteVio.GameActManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The ads debug tools: with the log and ad-test marker files, the game page gets the ad test bar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdsDebugToolsTest {
    @Test
    public void markerFilesBringTheAdTestBar() throws Exception {
        File tools = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS");
        assertTrue(tools.mkdirs() && new File(tools, "_CommonTestModel").createNewFile()
                && new File(tools, "_AdTest").createNewFile());
        OnlineConfigStartTest.pushGamePage();
        Activity game = GameActManager.getInstance().getGameTemplate().getAct();
        assertTrue(AdsTestUtils.getInstance().isOpenAdsTest);
        assertTrue(hasButton(game.getWindow().getDecorView(), "showbanner"));
    }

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
