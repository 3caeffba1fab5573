/*
 * Checks that the engine's QR request yields a PNG of the asked size whose content decodes back to
 * the same text. The test opens the game page and asks for a 240 by 240 code. It waits for the
 * callback carrying the file path, then decodes the image's pixels with the ZXing reader.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.game.GameActHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameCallbackBridge;

/**
 * Native graphics mode makes the decoded PNG carry its real pixels, which the QR reader needs to
 * find the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeHelperTest {

    @Test
    public void engineQrCodeIsAPngThatReadsBack() throws Exception {
        GamePage.start();
        GameActHelper.createQRcodeAsyncStatic("https://example.com/invite?code=42", 240, 240);
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("createQRcodeCallback") != null);
        Bitmap png = BitmapFactory.decodeFile((String) GameCallbackBridge.getLast("createQRcodeCallback").args.get(0));
        assertEquals(240, png.getWidth());
        // The buffer holds width times height, 240 × 240 = 57,600 ints, read row by row with a
        // stride of 240.
        int[] pixels = new int[240 * 240];
        png.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)))).getText();
        assertEquals("https://example.com/invite?code=42", text);

        // an error-correction level that does not exist makes no code
        assertNull(QRCodeHelper.Create2DCode("x", 100, "UTF-8", "Z", null));
    }
}
