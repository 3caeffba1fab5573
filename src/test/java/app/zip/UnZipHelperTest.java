/*
 * Drives the engine's unzip entry point with a zip on disk, a zip bundled in the assets, inputs it
 * refuses, and a zip made by ZipHelper. Each case calls unZipPathToPath and waits for
 * unZipPathToPathCallback. That callback's arguments are a status (1 for success, 0 for failure),
 * then the unpacked folder or the original source, then the mark passed in. Test zips are written
 * on the fly by zipOf from pairs of entry names and texts.
 */
package app.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import app.game.GameCallbackBridge;
import app.oss.ZipHelper;

import com.common.common.UserApp;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.onlineconfig.OnlineConfigStartTest;

/** The engine's unzip (bundled "@assets/" and downloaded zips) and the folder zip of app.oss. */
@RunWith(RobolectricTestRunner.class)
public class UnZipHelperTest {

    /**
     * Arguments alternate entry name and UTF-8 text, so their count must be even. For example,
     * ("a.txt", "one", "dir/b.txt", "two") writes two entries; an odd count fails at the read of i
     * + 1.
     */
    private static File zipOf(File zip, String... namesAndTexts) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    /**
     * The bridge is cleared before the call, so the wait only ends on the callback this call
     * sends, which arrives later rather than during the call.
     */
    private static GameCallbackBridge.Call unZipThroughTheEngineBridge(String source, File out, String mark) throws Exception {
        GameCallbackBridge.clearReceived();
        GameActHelper.unZipPathToPath(source, out.getPath(), mark);
        OnlineConfigStartTest.idleUntil(() -> GameCallbackBridge.getLast("unZipPathToPathCallback") != null);
        return GameCallbackBridge.getLast("unZipPathToPathCallback");
    }

    @Test
    public void downloadedZipIsUnpackedIntoAFolderOfItsNameAndTheEngineTold() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = zipOf(new File(cache, "level1.zip"), "a.txt", "one", "dir/b.txt", "two");
        File out = new File(cache, "out");
        // The assertion fails if the folder already exists, since mkdirs then returns false.
        assertTrue(out.mkdirs());

        GameCallbackBridge.Call call = unZipThroughTheEngineBridge(zip.getPath(), out, "m1");
        assertEquals(1, call.args.get(0));
        // The zip is unpacked into a folder named after it: level1.zip in out gives out/level1,
        // reported as a canonical path.
        assertEquals(new File(out, "level1").getCanonicalPath(), call.args.get(1));
        assertEquals("m1", call.args.get(2));
        // The nested entry dir/b.txt gets its directory created under the target folder.
        assertEquals("two", new String(Files.readAllBytes(new File(out, "level1/dir/b.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void bundledZipIsUnpackedFromTheAssets() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File inner = zipOf(new File(cache, "inner.zip"), "c.txt", "three");
        File apk = new File(cache, "extra-assets.apk");
        // An archive holding assets/pack.zip, once added as an asset path, exposes pack.zip to the
        // asset manager.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/pack.zip"));
            out.write(Files.readAllBytes(inner.toPath()));
            out.closeEntry();
        }
        AssetManager assets = UserApp.curApp().getResources().getAssets();
        // The method addAssetPath is not public API, so it is called through reflection.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        File out = new File(cache, "out");
        assertTrue(out.mkdirs());

        GameCallbackBridge.Call call = unZipThroughTheEngineBridge("@assets/pack.zip", out, "m2");
        assertEquals(1, call.args.get(0));
        // A source of "@assets/pack.zip" is unpacked into out/pack, following the same naming rule
        // as a file on disk.
        assertEquals("three", new String(Files.readAllBytes(new File(out, "pack/c.txt").toPath()), StandardCharsets.UTF_8));

        call = unZipThroughTheEngineBridge("@assets/missing.zip", out, "m3");
        // For an asset that does not exist, the status is 0 and the second argument echoes the
        // source string instead of a folder.
        assertEquals(0, call.args.get(0));
        assertEquals("@assets/missing.zip", call.args.get(1));
    }

    @Test
    public void anEntryOutsideTheTargetOrAMissingOutputFolderFails() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The entry name "../escaped.txt" resolves to a path outside the target folder.
        File zip = zipOf(new File(cache, "evil.zip"), "../escaped.txt", "x");
        File out = new File(cache, "out");
        assertTrue(out.mkdirs());

        assertEquals(0, unZipThroughTheEngineBridge(zip.getPath(), out, "m").args.get(0));
        assertFalse(new File(out, "escaped.txt").exists());
        // An output folder that does not exist fails, and so does an empty source path in the next
        // line.
        assertEquals(0, unZipThroughTheEngineBridge(zip.getPath(), new File(cache, "none"), "m").args.get(0));
        assertEquals(0, unZipThroughTheEngineBridge("", out, "m").args.get(0));
    }

    @Test
    public void aFolderIsZippedBesideItselfAndUnzipsBackSkippingHiddenFiles() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File logs = new File(cache, "ApmLog");
        assertTrue(new File(logs, "sub").mkdirs());
        Files.write(new File(logs, "sub/1.log").toPath(), "log".getBytes(StandardCharsets.UTF_8));
        // The dot file is the one that the zip step is expected to leave out.
        Files.write(new File(logs, ".hidden").toPath(), "h".getBytes(StandardCharsets.UTF_8));

        // ZipHelper writes the zip beside the folder as bugly.zip in its parent. Its entries start
        // with the folder's own name, so unpacking gives bugly/ApmLog/sub/1.log.
        String zip = ZipHelper.zip("bugly", logs.getPath());
        assertEquals(new File(cache, "bugly.zip").getPath(), zip);
        File out = new File(cache, "out");
        assertTrue(out.mkdirs());
        // An empty mark is accepted and does not change the status.
        assertEquals(1, unZipThroughTheEngineBridge(zip, out, "").args.get(0));
        assertEquals("log", new String(Files.readAllBytes(new File(out, "bugly/ApmLog/sub/1.log").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(out, "bugly/ApmLog/.hidden").exists());
    }
}
