/*
 * Lists the .log files in an APM folder under the app's internal files directory, creating that
 * folder on first use, and deletes single files by path.
 */
package app.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public abstract class LogFileUtil {

    public static File[] getLogFiles(Context context) {
        String pathname = context.getFilesDir() + File.separator + "APM";
        File fBase = new File(pathname);
        // The result of mkdir is ignored; the next check returns null when the create failed or a
        // plain file already has that name.
        if (!fBase.exists()) {
            fBase.mkdir();
        }
        if (!fBase.exists() || !fBase.isDirectory()) {
            return null;
        }
        return fBase.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".log");
            }
        });
    }


    public static void deleteFile(String filePath) {
        // A null or empty path does nothing, and a failed delete is not reported.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
