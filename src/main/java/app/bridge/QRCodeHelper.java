/*
 * Static QR code helpers that fetch a QRCodeProvider from ProviderRegistry on each call and pass
 * every argument through unchanged. Each operation has two overloads, a short one and one that
 * also takes a character set, an error correction setting and an optional logo bitmap. Without a
 * provider, the Bitmap methods return null and the path methods return an empty string, so callers
 * must handle those two different empty results.
 */
package app.bridge;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.common.route.qrcode.QRCodeProvider;

import registry.ProviderRegistry;

public class QRCodeHelper {


    /**
     * Returns null when no provider is registered.
     */
    public static Bitmap Create2DCode(String str, int widthAndHeight) {
        QRCodeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(QRCodeProvider.class);
        if (provider != null) {
            return provider.Create2DCode(str,widthAndHeight);
        }
        return null;
    }
    /**
     * Returns "" rather than null when no provider is registered; resId is forwarded without being
     * read here.
     */
    public static String getPathQRCode(String str, int widthAndHeight, int resId) {
        QRCodeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(QRCodeProvider.class);
        if (provider != null) {
            return provider.getPathQRCode(str,widthAndHeight, resId);
        }
        return "";
    }
    /**
     * character_set and error_correction are plain strings passed on unchecked; logoBm may be
     * null, as the annotation allows.
     */
    public static Bitmap Create2DCode(String str, int widthAndHeight, String character_set, String error_correction, @Nullable Bitmap logoBm) {
        QRCodeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(QRCodeProvider.class);
        if (provider != null) {
            return provider.Create2DCode(str,widthAndHeight, character_set,error_correction,logoBm);
        }
        return null;
    }
    /**
     * Same empty-string fallback as the shorter getPathQRCode overload.
     */
    public static String getPathQRCode(String str, int widthAndHeight, int resId, String character_set, String error_correction, @Nullable Bitmap logoBm) {
        QRCodeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(QRCodeProvider.class);
        if (provider != null) {
            return provider.getPathQRCode(str,widthAndHeight, resId, character_set,error_correction,logoBm);
        }
        return "";
    }
}
