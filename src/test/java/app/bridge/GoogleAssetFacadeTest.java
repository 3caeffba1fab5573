/*
 * Drives an asset-pack download through the engine bridge and checks its sizes, progress callback,
 * install path and failure code. Before the game page starts, two level files are written into a
 * temporary directory, and the pack manager is pointed at it through a system property. The
 * engine's helpers then report sizes, download the pack, and hear back through the callback
 * bridge.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;
import com.google.android.play.core.assetpacks.AssetPackManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
public class GoogleAssetFacadeTest {

    @Test
    public void engineDownloadsAnAssetPackWithProgressOrHearsWhyNot() throws Exception {
        Path served = Files.createTempDirectory("packs");
        Files.createDirectories(served.resolve("levels"));
        // Each level file holds 10 bytes of UTF-8, so the pack totals the 20 bytes that the size
        // and progress checks expect.
        Files.write(served.resolve("levels/1.json"), "{\"cars\":4}".getBytes(StandardCharsets.UTF_8));
        Files.write(served.resolve("levels/2.json"), "{\"cars\":6}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(AssetPackManager.SOURCE_PROPERTY, served.toString());
        GamePage.start();
        // Clearing the recorded callbacks here keeps the later lookups from matching anything sent
        // during start-up.
        GameCallbackBridge.clearReceived();

        assertEquals(20, GameActHelper.getGoogleAssetTotalSize("levels"));
        assertEquals(0, GameActHelper.getGoogleAssetDownloadSize("levels"));
        GameActHelper.downloadGoogleAsset("levels");
        assertEquals(Arrays.asList("levels", 20L, 20L), GameCallbackBridge.getLast("downloadGoogleAssetScheduleCallBack").args);
        String path = (String) GameCallbackBridge.getLast("downloadGoogleAssetSuccessCallBack").args.get(1);
        assertEquals(path, GameActHelper.getGoogleAssetPath("levels"));
        assertTrue(new File(path, "2.json").isFile());
        assertEquals(20, GameActHelper.getGoogleAssetDownloadSize("levels"));

        // a pack Play does not serve: PACK_UNAVAILABLE
        GameActHelper.downloadGoogleAsset("missing");
        assertEquals(Arrays.asList("missing", -2), GameCallbackBridge.getLast("downloadGoogleAssetFailCallBack").args);
    }
}
