// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging): no campaigns are
// fetched, so a triggered event shows nothing; it only logs the events it is given while messages are allowed.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private volatile boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        if (!messagesSuppressed) {
            Log.d("FIAM", "triggerEvent " + eventName);
        }
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = Boolean.TRUE.equals(suppressed);
    }
}
