/*
 * Pairs a File array with an int count given by the caller; the constructor stores both as passed,
 * and nothing keeps the count equal to the array length.
 */
package app.download;

import java.io.File;

public class FileBundle {
    private File[] files;
    private int count;
    public FileBundle(File[] files, int count) {
        this.files = files;
        this.count=count;
    }

    public int getCount() {
        return count;
    }

    public File[] getFiles() {
        return files;
    }
}
