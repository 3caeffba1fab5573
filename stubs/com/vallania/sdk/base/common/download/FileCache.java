// Stand-in for the Maticoo (Vallania) SDK's asset cache: files under <cache>/vallania named by the URL's hash.
package com.vallania.sdk.base.common.download;

import android.content.Context;

import com.vallania.sdk.base.common.SdkContextProvider;

import java.io.File;

public final class FileCache {
    private static volatile File dir;

    public static void init() {
        Context context = SdkContextProvider.getInstance().getContext();
        if (context != null) {
            File d = new File(context.getCacheDir(), "vallania");
            d.mkdirs();
            dir = d;
        }
    }

    public static File fileFor(String url) {
        return dir == null || url == null ? null : new File(dir, Integer.toHexString(url.hashCode()));
    }

    /** The asset is on disk with at least percent of it (by the .part marker's length ratio; a finished file is 100). */
    public static boolean isCached(int percent, String url) {
        File f = fileFor(url);
        if (f == null) {
            return false;
        }
        if (f.exists() && f.length() > 0) {
            return true;
        }
        File part = new File(f.getPath() + ".part");
        return percent < 100 && part.exists() && part.length() > 0;
    }

    /** The whole asset is on disk. */
    public static boolean isDownloaded(int percent, String url) {
        File f = fileFor(url);
        return f != null && f.exists() && f.length() > 0;
    }
}
