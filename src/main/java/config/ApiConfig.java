package config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import ad.video.VideoAd;
import app.zip.ZipUtils;

/**
 * The offline API ads bundle: assets/API_CONFIG_ZIP_NAME.zip holds AdsCfg.json and the ad material;
 * it is unpacked to the document path of the same name (see DocumentPaths).
 */
public class ApiConfig {
    public static final String API_CONFIG_ZIP_NAME = "apiAdsOffline";

    private static File dir() {
        return new File(DocumentPaths.getDocumentPath(API_CONFIG_ZIP_NAME, true));
    }

    /** Unpacks the bundled zip over a cleared directory; false when it is not bundled or does not unpack. */
    public static boolean loadOfflineAdsApiConfigZip(Context ctx) {
        File dir = dir();
        VideoAd.deleteFile(dir);
        try (InputStream in = ctx.getAssets().open(API_CONFIG_ZIP_NAME + ".zip");
             ZipInputStream zin = new ZipInputStream(in)) {
            ZipUtils.doUnPack(zin, dir.getCanonicalPath());
            return isContainOfflineAdsApiConfigZip(ctx);
        } catch (Exception e) {
            return false;
        }
    }

    /** True when an unpacked bundle is present. */
    public static boolean isContainOfflineAdsApiConfigZip(Context ctx) {
        String[] names = dir().list();
        return names != null && names.length > 0;
    }

    public static String readApiConfigFile(Context ctx, String fileName) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir(), fileName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
