/*
 * Declares QR code creation from a string and size: Create2DCode returns a Bitmap and
 * getPathQRCode returns a String. The longer overloads add a character set, an error-correction
 * level and a logo bitmap.
 */
package com.common.route.qrcode;

import android.graphics.Bitmap;

/**
 * Route contract of QR code creation (app.bridge.QRCodeHelper).
 */
public interface QRCodeProvider {
    Bitmap Create2DCode(String str, int widthAndHeight);

    String getPathQRCode(String str, int widthAndHeight, int resId);

    Bitmap Create2DCode(String str, int widthAndHeight, String characterSet, String errorCorrection, Bitmap logoBm);

    String getPathQRCode(String str, int widthAndHeight, int resId, String characterSet, String errorCorrection, Bitmap logoBm);
}
