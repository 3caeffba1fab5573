package core;

import config.DocumentPaths;

/** Cache directory of downloaded API ad material (videos, cover images, icons). */
public class LocalDirs {
    private static final String DIR_NAME = "apiAdsCache";

    public static String getLocatDirPath() {
        return DocumentPaths.getDocumentPath(DIR_NAME, true);
    }
}
