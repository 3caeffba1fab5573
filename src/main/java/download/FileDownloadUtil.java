/*
 * Static listener hook whose body ignores both its arguments and does nothing.
 */
package download;

import com.vallania.sdk.base.common.download.FileDownloadManager;

public final  class FileDownloadUtil {

    public static void setListener(final FileDownloadManager.FileDownloadListener fileDownloadListener, int i) {
    }
}
