/*
 * Read-only status queries (ready, active, enabled, visible, locked, valid, index and count), with
 * a nested listener whose callbacks each receive the StatusQuery they concern. Some callbacks also
 * receive values: an active or visibility int, a position, a size, a time or time range, a flag,
 * or a WP object.
 */
package app.status;

public interface StatusQuery {
    boolean isReady();

    boolean isActive();

    boolean isEnabled();

    boolean isVisible();

    int getIndex();

    boolean isLocked();

    boolean isValid();

    int getCount();

    interface StatusListener {
        void onCount(StatusQuery view);

        void onActive(StatusQuery view);

        void onActiveChanged(StatusQuery view, int active);

        void onEnabled(StatusQuery view);

        void onVisible(StatusQuery view);

        void onVisibleChanged(StatusQuery view, int visibility);

        void onVisibleRange(StatusQuery view, int left, int top);

        void onVisibleRect(StatusQuery view, int width, int height, int visibility);

        void onVisibleTime(StatusQuery view, long time);

        void onVisibleTimeRange(StatusQuery view, long start, long end);

        void onVisibleWith(StatusQuery view, com.bykv.vk.openvk.sg.sg.sg.qvw.WP p);

        void onVisibleFlag(StatusQuery view, boolean flag);

        void onIndex(StatusQuery view);

    }
}
