package core;

import android.net.Uri;
import android.text.TextUtils;

import app.util.CryptoUtil;

/** Local file names of downloaded API ad material: the MD5 of the URL plus the URL's extension. */
public class UrlFileNames {
    /** defExt (e.g. ".mp4") is used when the URL path has no extension. */
    public static String getUrlFileName(String url, String defExt) {
        String ext = defExt;
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot > 0 && dot < path.length() - 1 && path.length() - dot <= 5) {
                ext = path.substring(dot);
            }
        }
        String name;
        try {
            name = CryptoUtil.getMD5String(url);
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        return TextUtils.isEmpty(ext) ? name : name + ext;
    }
}
