/*
 * Encodes text as a QR code with ZXing and turns the BitMatrix into a black-and-white ARGB bitmap.
 * A logo, when given, is stretched into a centred square one fifth of the side. The short
 * overloads use UTF-8 and error correction level H. getPathQRCode loads the logo from resId when
 * no bitmap is passed, renders it through Create2DCode, and writes a PNG to the cache directory
 * under a name hashed from the text, size and resId.
 */
package app.bridge.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.common.route.qrcode.QRCodeProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.UserAppHelper;
import app.util.Logger2;

/**
 * QR codes for the game (app.bridge.QRCodeHelper), encoded by ZXing: a square black-on-white
 * bitmap, with an optional logo (a bitmap, or the drawable resId names) in the middle fifth; the
 * path variants save it as PNG in the cache dir and return the file path ("" on failure).
 */
public class QRCodeProviderImpl implements QRCodeProvider {

    private static final String TAG = "COM-QRCode";

    @Override
    public Bitmap Create2DCode(String str, int widthAndHeight) {
        return Create2DCode(str, widthAndHeight, "UTF-8", "H", null);
    }

    @Override
    public String getPathQRCode(String str, int widthAndHeight, int resId) {
        return getPathQRCode(str, widthAndHeight, resId, "UTF-8", "H", null);
    }

    @Override
    public Bitmap Create2DCode(String str, int widthAndHeight, String characterSet, String errorCorrection, Bitmap logoBm) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        BitMatrix matrix;
        try {
            // valueOf is called inside the try, so an unknown level name (anything but L, M, Q or
            // H) is caught as IllegalArgumentException and yields null, just like an encode
            // failure.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Logger2.LogD(TAG, "Create2DCode failed: " + e);
            return null;
        }
        // The writer returns a larger matrix when the code needs more modules than the requested
        // size allows, so the bitmap takes the matrix's own width.
        int size = matrix.getWidth();
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are row-major: pixel (x, y) is at index y * size + x.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logoBm != null) {
            // For a 500 px code the logo square is 100 px, from (200,200) to (300,300). Reading
            // the code then relies on error correction to recover the modules the logo hides.
            int logo = size / 5;
            new Canvas(bitmap).drawBitmap(logoBm, null, new Rect((size - logo) / 2, (size - logo) / 2, (size + logo) / 2, (size + logo) / 2), null);
        }
        return bitmap;
    }

    @Override
    public String getPathQRCode(String str, int widthAndHeight, int resId, String characterSet, String errorCorrection, Bitmap logoBm) {
        Context context = UserAppHelper.curApp();
        // A missing drawable makes decodeResource throw, and an undecodable one makes it return
        // null. Either way the code is drawn without a logo.
        if (logoBm == null && resId != 0) {
            try {
                logoBm = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (RuntimeException e) {
                Logger2.LogD(TAG, "no logo drawable " + resId);
            }
        }
        Bitmap bitmap = Create2DCode(str, widthAndHeight, characterSet, errorCorrection, logoBm);
        if (bitmap == null) {
            return "";
        }
        // The same text, size and resId give the same file name, so a repeat call overwrites that
        // file. The charset, the error correction level and a passed logo bitmap are not part of
        // the name.
        File file = new File(context.getCacheDir(), "qrcode_" + Integer.toHexString((str + widthAndHeight + resId).hashCode()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger2.LogD(TAG, "getPathQRCode failed: " + e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
