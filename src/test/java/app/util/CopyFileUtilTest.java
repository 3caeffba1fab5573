/*
 * Checks that the engine's gallery save copies a file from the app cache into the shared picture
 * collection and reports the outcome on the callback bridge. The test pushes the game page and
 * writes a three-byte file. It points the first ten gallery row URIs at one shared buffer, then
 * calls copy2SystemDCIM. It reads the callback's first argument, 2 for saved and 1 for failed,
 * along with the content resolver's recorded inserts. A file with no extension and a file that was
 * never written each report 1.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import app.game.GameCallbackBridge;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.onlineconfig.OnlineConfigStartTest;

/** The engine saves a picture to the gallery and hears back 2 (saved) or 1 (failed). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CopyFileUtilTest {

    @Test
    public void pictureSavedToTheGalleryThroughTheEngineBridge() throws Exception {
        // With the lazy application setting, the application is only created on first access, so
        // this call creates it before the game page is pushed.
        RuntimeEnvironment.getApplication();
        OnlineConfigStartTest.pushGamePage();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});

        // The gallery provider's files: what the content resolver hands out for the rows it inserts.
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // Every row id from 1 to 10 writes into the same buffer, so the check holds whichever of
        // these ids the insert is given.
        for (int id = 1; id <= 10; id++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    android.net.Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id), gallery);
        }

        GameActHelper.copy2SystemDCIM(shot.getPath());
        assertEquals(2, GameCallbackBridge.getLast("copy2SystemDCIMCallback").args.get(0));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // The last recorded insert is the one this save made, since the test makes no other
        // inserts before it.
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The stored name is the source's base name with digits before the extension, for example
        // "shot" followed by a number and ".png"; the name is also the assertion message.
        assertTrue(name, name.matches("shot\\d+\\.png"));
        // The row is filed under the Pictures folder as a relative path rather than as an absolute
        // file path.
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The buffer holding the three source bytes shows that the content itself was copied, not
        // just a row created.
        org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, gallery.toByteArray());

        // a file name with no extension, whose type the gallery can't tell: the engine hears it failed
        File plain = new File(shot.getParentFile(), "shot");
        Files.write(plain.toPath(), new byte[]{4});
        // Clearing the bridge keeps the earlier 2 from being read back if this call sends no
        // callback.
        GameCallbackBridge.clearReceived();
        GameActHelper.copy2SystemDCIM(plain.getPath());
        assertEquals(1, GameCallbackBridge.getLast("copy2SystemDCIMCallback").args.get(0));

        // A path to a file that does not exist also reports 1.
        GameActHelper.copy2SystemDCIM(new File(shot.getParentFile(), "missing.png").getPath());
        assertEquals(1, GameCallbackBridge.getLast("copy2SystemDCIMCallback").args.get(0));
    }
}
