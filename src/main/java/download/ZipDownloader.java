package download;

import android.content.Context;

import com.common.common.OnlineConfig;

/**
 * Where the game's resource zip is downloaded from: the online param named after the engine's
 * getZipDownLoadUrlStatic, "" when the config has none.
 */
public class ZipDownloader {
    private static final String KEY_ZIP_DOWNLOAD_URL = "ZipDownLoadUrl";
    private static final ZipDownloader instance = new ZipDownloader();

    public static ZipDownloader getInstance() {
        return instance;
    }

    public String getDownloadUrl(Context context) {
        String url = OnlineConfig.getOnlineConfigParams(KEY_ZIP_DOWNLOAD_URL);
        return url == null ? "" : url;
    }
}
