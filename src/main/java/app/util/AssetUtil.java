package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * Files of the app: bundled assets, and URIs for handing files to other apps (FileProvider with
 * authority "&lt;package&gt;.fileprovider", declared in the manifest).
 */
public class AssetUtil {

    public static boolean assetFileExists(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getFileProviderAuthorities(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * content:// URI of file through the app's FileProvider from Android 7 on, file:// before.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class<?> provider = Class.forName("androidx.core.content.FileProvider");
                return (Uri) provider.getMethod("getUriForFile", Context.class, String.class, File.class)
                        .invoke(null, context, getFileProviderAuthorities(context), file);
            } catch (Exception e) {
                Logger2.LogE("COM-AssetUtil", "FileProvider unavailable: " + e);
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Path of a picked file: the path of a file:// URI, or the media path of a content:// URI;
     * null when it cannot be found.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                Logger2.LogE("COM-AssetUtil", "getFileAbsolutePath: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
