/*
 * File helpers for the upload flow. delete removes a local file and logs any failure instead of
 * throwing it. zip compresses a file into an archive in the same folder, named from prefixPath
 * with ".zip" added.
 */
package app.oss;

import app.util.Logger2;
import app.zip.ZipUtils;

import java.io.File;

public class ZipHelper {
    public static void delete(String zipPath) {
        try {
            new File(zipPath).delete();
        } catch (Exception e) {
            Logger2.LogD("ZipHelper", "delete zip failed: " + e.getMessage());
        }
    }

    public static String zip(String prefixPath, String localFilePath) throws Exception {
        String zipFileName =  prefixPath.replaceAll("", "") + ".zip";
        String destPath = new File(localFilePath).getParent()
                + File.separator
                + zipFileName;
        return ZipUtils.zipFile(localFilePath, destPath);
    }
}
