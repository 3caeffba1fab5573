/*
 * Checks the engine's album request. The request opens a pick activity, and the picked image is
 * saved scaled down, with the saved file's path handed to imagePickCallback. The image is a 2000
 * by 1000 PNG served through the shadow content resolver.
 */
package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.common.game.GameActHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.UserAppHelper;
import app.bridge.GamePage;
import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickHelperTest {

    @Test
    public void engineGetsTheAlbumPhotoCompressedToAtMost1080px() throws Exception {
        GamePage.start();
        Activity game = (Activity) UserAppHelper.getInstance().getMainAct();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver answers any open of this Uri with the PNG bytes, standing in for the
        // gallery's file.
        shadowOf(game.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

        GameActHelper.requsetAlbumStatic();
        // The pick intent may be started from a posted task, so the test idles until it shows up.
        GamePage.idleUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Delivering RESULT_OK with the photo Uri as data is what a gallery returns after a pick.
        shadowOf(game).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The callback is read right after receiveResult, so the result must be handled before
        // that call returns.
        Bitmap saved = BitmapFactory.decodeFile((String) GameCallbackBridge.getLast("imagePickCallback").args.get(0));
        // The longer side 2000 becomes 1080, a factor of 0.54. The height 1000 times 0.54 gives
        // 540, so the aspect ratio is kept.
        assertEquals(1080, saved.getWidth());
        assertEquals(540, saved.getHeight());
    }
}
