/*
 * Packs and unpacks zip archives on the file system. unZipAssetsFile and unZipCacheFile share one
 * path. checkPathAvailable validates the arguments, mergeOutputPath derives a subfolder of the
 * output directory named after the archive without its extension, and doUnPack streams every entry
 * into it and returns that folder's canonical path. Failures while reading or writing are rethrown
 * as UnZipException with a generic message. zipFile walks a file or directory tree through
 * addFileToZip into a new archive and returns the archive path, or null on an I/O error.
 */
package app.zip;

import android.text.TextUtils;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.zipfile.UnZipException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * The output directory must already exist: File.isDirectory is false for a missing path, so
     * nothing is created here.
     */
    public static void checkPathAvailable(String sourcePath, String outputPath) throws UnZipException {
        if (TextUtils.isEmpty(sourcePath)) {
            throw new UnZipException("Source path Empty");
        }
        if (TextUtils.isEmpty(outputPath)) {
            throw new UnZipException("Output path Empty or not directory");
        } else {
            File file = new File(outputPath);
            if (!file.isDirectory()) {
                throw new UnZipException("Output path Empty or not directory");
            }
        }
    }

    /**
     * Extracts every remaining entry under tempDir and returns tempDir unchanged. The prefix test
     * below relies on tempDir being canonical, and both callers pass a canonical path.
     */
    public static String doUnPack(ZipInputStream zipInputStream, String tempDir) throws UnZipException, IOException {
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        final String separator = File.separator;
        while (zipEntry != null) {
            File file = new File(tempDir + separator, zipEntry.getName());
            String filePath = file.getCanonicalPath();
            // Rejects entries whose resolved path leaves tempDir. For example, with tempDir
            // /data/out/red, the entry ../x.txt resolves to /data/out/x.txt, which lacks the
            // /data/out/red/ prefix, so extraction stops with an exception.
            if (!filePath.startsWith(tempDir + separator)) {
                Logger2.LogD("ZipUtils", "doOtherFileUnPack: file canonicalPath is outside of the target directory");
                throw new UnZipException("Entry is outside of the target directory");
            }
            // Directory entries only create the folder; an existing folder is accepted as is.
            if (zipEntry.isDirectory()) {
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Logger2.LogD("ZipUtils", "doUnPack: can't create/delete dir");
                        throw new UnZipException("doUnPack: can't create/delete dir");
                    }
                }
            } else {
                // File entries may arrive before their directory entry, so missing parent folders
                // are created here.
                File parent = file.getParentFile();
                if (null != parent) {
                    if (!parent.exists()) {
                        if (!parent.mkdirs()) {
                            Logger2.LogD("ZipUtils", "doUnPack: can't create parent directory");
                            throw new UnZipException("Cannot create parent directory");
                        }
                    }
                    // 排除parent存在但不是目录的情况
                    if (!parent.isDirectory()) {
                        Logger2.LogD("ZipUtils", "doUnPack: parent path is not a directory");
                        throw new UnZipException("Parent path is not a directory");
                    }
                }

                // FileOutputStream truncates an existing file, so a repeated extraction overwrites
                // earlier content. Reading until -1 consumes only the current entry.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;

                    while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, bytesRead);
                    }
                }
            }
            // The current entry is closed before the next is requested, which moves the stream to
            // the next entry's data.
            zipInputStream.closeEntry();
            zipEntry = zipInputStream.getNextEntry();
        }
        return tempDir;
    }

    public static String getFileNameWithoutExtension(String fileName) throws UnZipException {
        // For example, red.zip gives red. A leading dot as in .zip, a trailing dot as in red., or
        // no dot at all throws.
        int dotIndex = fileName.lastIndexOf(".");

        if (dotIndex <= 0 || dotIndex >= fileName.length() - 1) {
            throw new UnZipException("FileName without extension");
        }

        return fileName.substring(0, dotIndex);
    }

    public static File mergeOutputPath(String sourcePath, String outputPath) throws UnZipException {
        // For example, source @assets/skins/red.zip with output /data/files gives /data/files/red,
        // and mkdirs is asked to create it when missing.
        String folderName = getFileNameWithoutExtension(new File(sourcePath).getName());
        String mergePath = outputPath + File.separator + folderName;
        File destinationPath = new File(mergePath);

        // 创建输出目录（如果不存在）
        if (!destinationPath.exists()) {
            destinationPath.mkdirs();
        }
        return destinationPath;
    }

    private static void addFileToZip(File file, String entryName, ZipOutputStream zos) throws IOException {
        // Hidden files and hidden directories, together with their contents, are left out.
        if (file.isHidden()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Child entry names join the parent's name and the child's name with
                    // File.separator; for example, a directory logs holding a.txt gives
                    // logs/a.txt. A directory with no visible files produces no entry at all.
                    addFileToZip(f, entryName + File.separator + f.getName(), zos);
                }
            }
        } else {
            byte[] buffer = new byte[1024];
            try (FileInputStream fis = new FileInputStream(file)) {
                ZipEntry zipEntry = new ZipEntry(entryName);
                zos.putNextEntry(zipEntry);
                int length;
                while ((length = fis.read(buffer)) >= 0) {
                    zos.write(buffer, 0, length);
                }
            }
        }
    }

    public static String unZipAssetsFile(String assetsPath, String outputPath) throws UnZipException {
        // Path validation and folder creation run before the try block, so their UnZipException
        // messages reach the caller unchanged.
        checkPathAvailable(assetsPath, outputPath);
        File mergeOutputPath = mergeOutputPath(assetsPath, outputPath);
        // 替换路径
        String pathName = assetsPath.replace("@assets/", "");
        InputStream inputStream;
        try {
            inputStream = UserApp.curApp().getResources().getAssets().open(pathName);
            try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
                return doUnPack(zipInputStream, mergeOutputPath.getCanonicalPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    public static String unZipCacheFile(String inputPath, String outputPath) throws UnZipException {
        checkPathAvailable(inputPath, outputPath);
        File mergeOutputPath = mergeOutputPath(inputPath, outputPath);

        // Closing the ZipInputStream also closes the FileInputStream it wraps.
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(inputPath))) {
            return doUnPack(zipInputStream, mergeOutputPath.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    /**
     * outputDir is used as the path of the archive file itself, since FileOutputStream writes to
     * it directly. The root entry is the source's own name, for example red for a directory named
     * red.
     */
    public static String zipFile(String sourceDir, String outputDir) throws UnZipException {
        if (TextUtils.isEmpty(sourceDir) || TextUtils.isEmpty(outputDir)) {
            throw new UnZipException("Source or output path Empty");
        }
        File sourceFile = new File(sourceDir);
        try (FileOutputStream fos = new FileOutputStream(outputDir);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            addFileToZip(sourceFile, sourceFile.getName(), zos);
            return outputDir;
        } catch (IOException e) {
            // An I/O error is not thrown; the caller sees a null result instead.
            return null;
        }
    }
}
