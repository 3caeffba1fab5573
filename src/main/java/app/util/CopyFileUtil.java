/*
 * Copies a file into the device's shared photo storage and reports the outcome through
 * CopyFileResultListener codes. copy2SystemDCIM picks the route by Android version. Below Q it
 * needs storage write permission and requests it through a PermissionHelper held in a field if it
 * is missing; copyfile then copies the bytes into DCIM/Camera and asks the media scanner to index
 * the result. On Q and above it opens the source, and copyToMediaStore inserts an image entry
 * under Pictures with a stamped name, which writeToUri fills with the bytes. The hosting activity
 * must forward permission results to requestPermissionsResult so a pending request can finish.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.permission.PermissionHelper;
import app.permission.PermissionRequestHandler;
import app.permission.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class CopyFileUtil {
    private static String TAG = "CopyFileUtil";
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes other threads see
     * only a fully constructed object.
     */
    private static volatile CopyFileUtil instance; //声明成 volatile

    public static CopyFileUtil getInstance() {
        if (instance == null) {
            synchronized (CopyFileUtil.class) {
                if (instance == null) {
                    instance = new CopyFileUtil();
                }
            }
        }
        return instance;
    }

    private CopyFileUtil() {
    }

    /**
     * Set only when copy2SystemDCIM has to request permission, and replaced on each such request;
     * while null, requestPermissionsResult ignores results.
     */
    private PermissionHelper permissionHelper;

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    /**
     * The stamp goes before the first dot, or at the end when there is none:
     * "IMG.jpg" with time 1000 and random 7 becomes "IMG10007.jpg".
     */
    private void copyToMediaStore(Context context, InputStream inputStream, String fileName, CopyFileResultListener listener) {
        // A null stream reports failure before any MediaStore entry is created.
        if(inputStream == null) {
            listener.onCopyFileResult(1);
            return;
        }
        ContentValues contentValues = new ContentValues();
        String nowTime = System.currentTimeMillis() + "";
        StringBuilder stringBuilder = new StringBuilder(nowTime);

        Random r = new Random();

        // Appends a number from 0 to 99, so the stamp is the milliseconds followed by one or two
        // digits.
        stringBuilder.append(r.nextInt(100));
        nowTime = stringBuilder.toString();

        // Uses the first dot, not the last: "a.b.jpg" becomes "a" + stamp + ".b.jpg".
        int indexOfDot = fileName.indexOf(".");
        if (indexOfDot < 0) {
            indexOfDot = fileName.length();
        }
        fileName = fileName.substring(0, indexOfDot) + nowTime + fileName.substring(indexOfDot);
        Logger2.LogD(TAG, "fileName:" + fileName);
        // 文件名称
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // From Q on, RELATIVE_PATH places the entry in Pictures; earlier releases get an absolute
        // path in the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + fileName);
        }
        // insert may return null, or refuse a name whose type it can't tell (no extension). writeToUri then reports 1.
        Uri insertUri = null;
        try {
            // Only IllegalArgumentException is caught here; any other exception from insert
            // reaches the caller.
            insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        writeToUri(context, insertUri, inputStream, listener);
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The input stream is closed on every path.
     */
    private static void writeToUri(Context context, Uri uri, InputStream inputStream, CopyFileResultListener listener) {
        // A failed insert still closes the input before reporting 1.
        if (uri == null || inputStream == null) {
            closeInput(inputStream);
            listener.onCopyFileResult(1);
            return;
        }
        OutputStream outStream = null;
        try {
            outStream = context.getContentResolver().openOutputStream(uri);
            byte[] bytes = new byte[1024];
            int len = 0;
            do {
                len = inputStream.read(bytes);
                if (len != -1){
                    outStream.write(bytes, 0, len);
                    // Flushes after each chunk so written bytes are pushed to the provider as the
                    // copy goes.
                    outStream.flush();
                }

            } while (len != -1);
            // Both streams are closed before success is reported, so a failing close reports 1
            // instead of 2. The closes in finally repeat them.
            inputStream.close();
            outStream.close();
            listener.onCopyFileResult(2);
        } catch (Exception e) {
            listener.onCopyFileResult(1);
            e.printStackTrace();
        } finally {
            closeInput(inputStream);
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts null; an IOException from close is printed and not rethrown.
     */
    private static void closeInput(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void copy2SystemDCIM(Context context, String copyFile, CopyFileResultListener listener) {
        Logger2.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        // Keeps the leading slash: "/sdcard/x/a.jpg" gives "/a.jpg", appended directly after
        // "Camera" below Q and stripped by substring(1) for MediaStore. copyFile must contain a
        // slash, or substring(-1) throws.
        String fileName = copyFile.substring(copyFile.lastIndexOf("/"), copyFile.length());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Logger2.LogD(TAG, "copy2SystemDCIM---10以下");
            if (PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger2.LogD(TAG, "copy2SystemDCIM---hasPermission");
                copyfile(context, new File(copyFile),
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + "Camera" + fileName),
                        false, listener);
            } else {
                // The cast requires context to be an Activity. Both read and write storage
                // permissions are requested; success runs the same DCIM copy, and refusal reports
                // 0.
                permissionHelper = new PermissionHelper((Activity) context, new PermissionRequestHandler() {
                    @Override
                    public String[] getPermissions() {

                        return new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                    }

                    @Override
                    public int getPermissionsRequestCode() {
                        // Identifies this request when results come back through
                        // requestPermissionsResult.
                        return 2333;
                    }

                    @Override
                    public void requestPermissionsSuccess() {
                        Logger2.LogD(TAG, "requestPermissionsSuccess");
                        copyfile(context, new File(copyFile),
                                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + "Camera" + fileName),
                                false, listener);
                    }

                    @Override
                    public void requestPermissionsFail() {
                        Logger2.LogD(TAG, "requestPermissionsFail");
                        listener.onCopyFileResult(0);
                    }
                });
                // The outcome arrives later through the handler's callbacks, so no result is
                // reported here.
                permissionHelper.requestPermissions();
            }
        } else {
            Logger2.LogD(TAG, "copy2SystemDCIM---10以上");
            try {
                // This stream is handed to copyToMediaStore, which closes it after the write
                // attempt.
                copyToMediaStore(context, new FileInputStream(copyFile), fileName.substring(1), listener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                listener.onCopyFileResult(1);
            }
        }
    }

    /**
     * Source checks run in order (exists, is a regular file, readable), and the first that fails
     * reports 1 without touching the target.
     */
    public void copyfile(Context context, File fromFile, File toFile, Boolean rewrite, CopyFileResultListener listener) {
        if (!fromFile.exists()) {
            Logger2.LogD(TAG, "copyfile---!fromFile.exists");
            listener.onCopyFileResult(1);
            return;
        }

        if (!fromFile.isFile()) {
            Logger2.LogD(TAG, "copyfile---!fromFile.isFile");
            listener.onCopyFileResult(1);
            return;
        }
        if (!fromFile.canRead()) {
            Logger2.LogD(TAG, "copyfile---!fromFile.canRead");
            listener.onCopyFileResult(1);
            return;
        }
        // The mkdirs result is ignored; if the directory can't be made, opening the target fails
        // below and reports 1.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing target anyway, so rewrite only decides whether it
        // is deleted first. A null rewrite with an existing target throws NullPointerException on
        // unboxing.
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte[] bt = new byte[1024];
            int c;
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so ">
            // 0" ends the loop only there.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            Logger2.LogD(TAG, "copy file success");
            // Success is reported before the streams are closed in finally.
            listener.onCopyFileResult(2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onCopyFileResult(1);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onCopyFileResult(1);
        } finally {
            // After the streams close, the media scanner is asked to index the target path, even
            // when the copy failed.
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //将文件添加到相册
        MediaScannerConnection.scanFile(context, new String[]{toFile.getAbsolutePath()}, null, null);
    }

    /**
     * Call this from the activity's permission result handler; results that arrive before any
     * request was made are dropped.
     */
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger2.LogD(TAG, "requestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);

        if (getPermissionHelper() != null) {
            getPermissionHelper().requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Calls come on the thread running the copy, or from the permission handler's callbacks when
     * permission had to be requested first.
     */
    public interface CopyFileResultListener {
        // resultCode: 2 success, 1 failure, 0 permission denied
        public void onCopyFileResult(int resultCode);
    }
}
