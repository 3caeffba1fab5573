/*
 * Declares what a download entry exposes: its URL and name, a settable storage path, cache state
 * and size for a given qvw value, and a clear operation.
 */
package app.download;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public interface DownloadItem {

    String getUrl();

    void setPath(String path);

    String getPath();

    String getName();

    boolean isCachedFor(qvw arl);

    long getSizeFor(qvw arl);

    void clear();
}
