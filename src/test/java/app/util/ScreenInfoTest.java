package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** What the engine asks of the screen: the notch the game page measured, and the window brightness. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ScreenInfoTest {

    @Test
    public void engineReadsTheNotchAndSetsTheBrightnessWithinOneToHundred() throws Exception {
        Activity act = GamePage.start();
        // the game page measured the screen at its creation: this one has no cutout, so nothing was stored
        assertEquals(0, GameActHelper.getNotchHeightStatic());
        assertEquals("", GameActHelper.getNotchInfoStatic());

        // no window value yet: the system setting, 128 of 255
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        assertEquals(50, GameActHelper.getScreenBrightness());
        GameActHelper.setScreenBrightness(30);
        GamePage.idleUntil(() -> GameActHelper.getScreenBrightness() != 50);
        assertEquals(0.3f, act.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(30, GameActHelper.getScreenBrightness());
        GameActHelper.setScreenBrightness(0);
        GamePage.idleUntil(() -> GameActHelper.getScreenBrightness() != 30);
        assertEquals(1, GameActHelper.getScreenBrightness());
    }
}
