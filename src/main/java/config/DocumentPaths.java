package config;

import java.io.File;

import params.ParamsInitializer;

/** Directories of the API ads module under the app's files dir. */
public class DocumentPaths {
    /** filesDir/name; with create the directory is made when missing. */
    public static String getDocumentPath(String name, boolean create) {
        File dir = new File(ParamsInitializer.getInstance().getContext().getFilesDir(), name);
        if (create && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
