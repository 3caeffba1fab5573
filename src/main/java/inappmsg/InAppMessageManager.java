package inappmsg;

import app.util.Logger2;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

/**
 * The engine's in-app messages: events that may trigger a campaign message, and whether messages
 * may show at all.
 */
public class InAppMessageManager {
    private static final String TAG = "COM-InAppMessageManager";

    public static void triggerEvent(String eventId) {
        Logger2.LogD(TAG, "triggerEvent " + eventId);
        FirebaseInAppMessaging.getInstance().triggerEvent(eventId);
    }

    public static void setInAppMsgOpenState(boolean open) {
        Logger2.LogD(TAG, "setInAppMsgOpenState " + open);
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(!open);
    }
}
