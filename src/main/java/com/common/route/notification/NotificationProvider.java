package com.common.route.notification;

/**
 * Route contract of local notifications (app.bridge.NotificationBridge).
 */
public interface NotificationProvider {
    void cancelCurNotify(String tag);

    boolean getNotifyOpenState();

    void showDelayNotify(String eventId);
}
