/*
 * Creates the test-model marker, opens the game page and ends the first scene from the engine. It
 * then reads the log Robolectric captured: the first-scene chain must log its completion message,
 * and the pay interceptor's tag must have logged at least once.
 */
package app.update;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ForceUpdateManagerTest {

    @Test
    public void firstSceneChainGoesOnPastTheUpdateCheck() throws Exception {
        // the app's test-model marker switches its log on, which shows how far the chain got
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        // The assert fails if the folder or the marker is already there, since mkdirs and
        // createNewFile then return false.
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());
        GamePage.start();

        GameActHelper.gameFirstSenceLoadEnd();
        // The chain counts as done only when that exact message is logged under the chain's own
        // tag.
        BooleanSupplier chainDone = () -> ShadowLog.getLogsForTag("GameTask-FirstSceneChain").stream()
                .anyMatch(item -> item.msg.equals("所有任务执行完毕"));
        GamePage.idleUntil(chainDone);
        assertTrue(chainDone.getAsBoolean());
        assertTrue(!ShadowLog.getLogsForTag("GameTask-PayGameFirstSceneInterceptor").isEmpty());
    }
}
